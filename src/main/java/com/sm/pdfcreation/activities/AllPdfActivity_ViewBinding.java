/*
 * Binds the views of AllPdfActivity from a source view tree into the activity's fields and sends
 * clicks on back, delete, select-all and done to its onViewClicked. The constructor finds each
 * required id and casts it to the expected widget class. It throws on a missing id or a wrong
 * type, so the layout must contain every view listed here, including the ad container. unbind
 * reverses the process once: it nulls the activity fields, detaches the four click listeners and
 * forgets the saved views. A second call throws.
 */
package com.sm.pdfcreation.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.sm.pdfcreation.R;

public class AllPdfActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind checks it to detect repeated
   * calls.
   */
  private AllPdfActivity target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners.
   */
  private View viewIvBack;

  private View viewIvDelete;

  private View viewIvSelectAll;

  private View viewBtnDoneAll;

  public AllPdfActivity_ViewBinding(final AllPdfActivity target, View source) {
    this.target = target;

    View view;
    // The message text names the field and the onViewClicked method so a missing id in the layout
    // points straight at what needs it.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // Every click listener here forwards to the same onViewClicked, which must tell the buttons
    // apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tvSelectionCount = Utils.findRequiredViewAsType(source, R.id.tvSelectionCount, "field 'tvSelectionCount'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", AppCompatImageView.class);
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", AppCompatTextView.class);
    target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", AppCompatTextView.class);
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", AppCompatButton.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.rvAllPdf = Utils.findRequiredViewAsType(source, R.id.rvAllPdf, "field 'rvAllPdf'", CustomRecyclerView.class);
    // Select-all is bound after the recycler view, but order does not matter for correctness; any
    // single missing view aborts the constructor with the fields bound so far already assigned.
    view = Utils.findRequiredView(source, R.id.ivSelectAll, "field 'ivSelectAll' and method 'onViewClicked'");
    target.ivSelectAll = Utils.castView(view, R.id.ivSelectAll, "field 'ivSelectAll'", AppCompatImageView.class);
    viewIvSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDoneAll, "field 'btnDoneAll' and method 'onViewClicked'");
    target.btnDoneAll = Utils.castView(view, R.id.btnDoneAll, "field 'btnDoneAll'", AppCompatButton.class);
    viewBtnDoneAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rlEmptyView, "field 'rlEmptyView'", RelativeLayout.class);
    // rlAds is a plain lookup with no listener, so nothing about it needs undoing in unbind beyond
    // clearing the field.
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AllPdfActivity target = this.target;
    // Reaching here with a null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.tvSelectionCount = null;
    target.ivDelete = null;
    target.tbMain = null;
    target.ivEmptyImage = null;
    target.pbLoader = null;
    target.tvEmptyTitle = null;
    target.tvEmptyDescription = null;
    target.btnEmpty = null;
    target.llEmptyViewMain = null;
    target.rvAllPdf = null;
    target.ivSelectAll = null;
    target.btnDoneAll = null;
    target.rlEmptyView = null;
    target.rlAds = null;

    // Removing listeners breaks the link from each view back to the activity through the captured
    // target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewIvSelectAll.setOnClickListener(null);
    viewIvSelectAll = null;
    viewBtnDoneAll.setOnClickListener(null);
    viewBtnDoneAll = null;
  }
}
