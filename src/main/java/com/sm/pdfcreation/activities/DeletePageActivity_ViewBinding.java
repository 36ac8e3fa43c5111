/*
 * Fills the view fields of a DeletePageActivity from an inflated layout and sends clicks on three
 * of those views (the back icon, the add button and the save button) to the activity's
 * onViewClicked(View). The constructor looks up each id under source and casts it to the field's
 * type; the quoted description strings name the binding in the error raised when a required view
 * is missing or has the wrong type. The three clickable views are also kept in this object's own
 * fields so unbind can detach their listeners. unbind nulls every bound field and listener, and it
 * may run only once per binding.
 */
package com.sm.pdfcreation.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.pdfcreation.R;

public class DeletePageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared, which unbind
   * checks before doing anything.
   */
  private DeletePageActivity target;

  /**
   * Kept apart from target.ivBack so the listener can still be removed after unbind has nulled the
   * activity's fields.
   */
  private View viewIvBack;

  private View viewBtnAdd;

  private View viewBtnSave;

  public DeletePageActivity_ViewBinding(final DeletePageActivity target, View source) {
    this.target = target;

    View view;
    // Uses findRequiredView and then castView, not a single typed lookup, because the plain View
    // is also needed to attach the click listener and to store it for unbind.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // The debouncing listener filters rapid repeated clicks before doClick runs, so a fast double
    // tap does not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so one onViewClicked method serves all three clickable ids.
        target.onViewClicked(p0);
      }
    });
    // Views from here on get no listener, so a single typed lookup per id is enough.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tvSelectionCount = Utils.findRequiredViewAsType(source, R.id.tvSelectionCount, "field 'tvSelectionCount'", AppCompatTextView.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.ivSelectAll, "field 'ivSelectAll'", AppCompatImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.rlViewDelete = Utils.findRequiredViewAsType(source, R.id.rlViewDelete, "field 'rlViewDelete'", RelativeLayout.class);
    target.tvPageNumberForDelete = Utils.findRequiredViewAsType(source, R.id.tvPageNumberForDelete, "field 'tvPageNumberForDelete'", AppCompatTextView.class);
    target.edtPageNumberDelete = Utils.findRequiredViewAsType(source, R.id.edtPageNumberDelete, "field 'edtPageNumberDelete'", AppCompatEditText.class);
    target.tvHintDelete = Utils.findRequiredViewAsType(source, R.id.tvHintDelete, "field 'tvHintDelete'", AppCompatTextView.class);
    target.rlDeleteNo = Utils.findRequiredViewAsType(source, R.id.rlDeleteNo, "field 'rlDeleteNo'", RelativeLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", AppCompatTextView.class);
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tvFilePath, "field 'tvFilePath'", AppCompatTextView.class);
    target.tvDateAndSize = Utils.findRequiredViewAsType(source, R.id.tvDateAndSize, "field 'tvDateAndSize'", AppCompatTextView.class);
    target.rlViewFile = Utils.findRequiredViewAsType(source, R.id.rlViewFile, "field 'rlViewFile'", RelativeLayout.class);
    // Same lookup, store and listen pattern as ivBack.
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", AppCompatButton.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", AppCompatButton.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBtnDelete = Utils.findRequiredViewAsType(source, R.id.rlBtnDelete, "field 'rlBtnDelete'", RelativeLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Local copy, so the activity's fields can still be cleared after this.target is set to null.
    DeletePageActivity target = this.target;
    // A second call to unbind fails here instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the view hierarchy be collected even if the activity object
    // lives on.
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.tvSelectionCount = null;
    target.ivSelectAll = null;
    target.ivDelete = null;
    target.tbMain = null;
    target.rlViewDelete = null;
    target.tvPageNumberForDelete = null;
    target.edtPageNumberDelete = null;
    target.tvHintDelete = null;
    target.rlDeleteNo = null;
    target.ivLogo = null;
    target.tvFileName = null;
    target.tvFilePath = null;
    target.tvDateAndSize = null;
    target.rlViewFile = null;
    target.btnAdd = null;
    target.btnSave = null;
    target.rlBtnDelete = null;
    target.rlAds = null;

    // Removing the listeners stops the views from calling back into an activity that has been
    // unbound.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
