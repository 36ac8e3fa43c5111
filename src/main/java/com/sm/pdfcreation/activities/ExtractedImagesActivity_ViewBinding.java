/*
 * Binds ExtractedImagesActivity's fields to views by id and sends ivBack and ivDelete clicks to
 * onViewClicked through debouncing listeners. Those two views are also kept so unbind can remove
 * their listeners after nulling every field. unbind may run only once.
 */
package com.sm.pdfcreation.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.sm.pdfcreation.R;

public class ExtractedImagesActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private ExtractedImagesActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view; the same holds for
   * ivDeleteView.
   */
  private View ivBackView;

  private View ivDeleteView;

  public ExtractedImagesActivity_ViewBinding(final ExtractedImagesActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class stops the constructor with an exception naming the
    // field.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // Repeat clicks in quick succession are dropped before onViewClicked picks the action by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tvSelectionCount = Utils.findRequiredViewAsType(source, R.id.tvSelectionCount, "field 'tvSelectionCount'", AppCompatTextView.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.ivSelectAll, "field 'ivSelectAll'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.rvExtractedImg = Utils.findRequiredViewAsType(source, R.id.rvExtractedImg, "field 'rvExtractedImg'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    ExtractedImagesActivity target = this.target;
    // A second call throws instead of clearing an already released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.tvSelectionCount = null;
    target.ivSelectAll = null;
    target.ivDelete = null;
    target.tbMain = null;
    target.rvExtractedImg = null;

    // Listeners are removed through the kept views, since the target's fields were nulled above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
