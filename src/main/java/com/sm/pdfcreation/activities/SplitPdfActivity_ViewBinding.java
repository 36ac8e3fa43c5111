/*
 * Connects the split-PDF screen's layout views to the fields of a SplitPdfActivity using
 * ButterKnife, and sends clicks on four of those views to its onViewClicked. The constructor looks
 * up each required view in the given root view, checks its type and stores it on the activity. It
 * also keeps its own reference to each clickable view. unbind reverses that work: it clears the
 * activity fields and detaches the listeners. It may be called only once per binding.
 */
package com.sm.pdfcreation.activities;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.pdfcreation.R;

/**
 * Holds the activity only between construction and unbind; a null target marks a binding that has
 * already been cleared.
 */
public class SplitPdfActivity_ViewBinding implements Unbinder {
  private SplitPdfActivity target;

  /**
   * The four view fields keep the clickable views so that unbind can remove their listeners even
   * after the activity's fields are nulled.
   */
  private View viewIvBack;

  private View viewIvDelete;

  private View viewBtnAdd;

  private View viewBtnSave;

  /**
   * Every lookup is required, so a layout that lacks any listed id, or has one of a different
   * type, makes construction throw rather than leave a field null.
   */
  public SplitPdfActivity_ViewBinding(final SplitPdfActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message that names the missing field and
    // method.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    // castView is a separate step because the same view is kept untyped in viewIvBack for
    // unbinding.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // The debouncing listener drops a repeated click that arrives before the framework re-enables
    // clicks, so a double tap calls onViewClicked once; the activity must tell the four views
    // apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that receive no click handler use the combined find-and-cast call and keep no local
    // reference.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tvSelectionCount = Utils.findRequiredViewAsType(source, R.id.tvSelectionCount, "field 'tvSelectionCount'", AppCompatTextView.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.ivSelectAll, "field 'ivSelectAll'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.tvSplitType = Utils.findRequiredViewAsType(source, R.id.tvSplitType, "field 'tvSplitType'", AppCompatTextView.class);
    target.rbSpecificPage = Utils.findRequiredViewAsType(source, R.id.rbSpecificPage, "field 'rbSpecificPage'", AppCompatRadioButton.class);
    target.rbSpecificRange = Utils.findRequiredViewAsType(source, R.id.rbSpecificRange, "field 'rbSpecificRange'", AppCompatRadioButton.class);
    target.rgSplitPage = Utils.findRequiredViewAsType(source, R.id.rgSplitPage, "field 'rgSplitPage'", RadioGroup.class);
    target.tvPageNumberForSplit = Utils.findRequiredViewAsType(source, R.id.tvPageNumberForSplit, "field 'tvPageNumberForSplit'", AppCompatTextView.class);
    target.edtPageNumberSplit = Utils.findRequiredViewAsType(source, R.id.edtPageNumberSplit, "field 'edtPageNumberSplit'", AppCompatEditText.class);
    target.tvHintSplit = Utils.findRequiredViewAsType(source, R.id.tvHintSplit, "field 'tvHintSplit'", AppCompatTextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", AppCompatTextView.class);
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tvFilePath, "field 'tvFilePath'", AppCompatTextView.class);
    target.tvDateAndSize = Utils.findRequiredViewAsType(source, R.id.tvDateAndSize, "field 'tvDateAndSize'", AppCompatTextView.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rlView, "field 'rlView'", RelativeLayout.class);
    target.rlSplit = Utils.findRequiredViewAsType(source, R.id.rlSplit, "field 'rlSplit'", RelativeLayout.class);
    // The add and save buttons share the same onViewClicked entry point as the toolbar icons.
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
    target.rlBtnSplit = Utils.findRequiredViewAsType(source, R.id.rlBtnSplit, "field 'rlBtnSplit'", RelativeLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  /**
   * Clearing the fields lets the activity's view references be collected after the screen is torn
   * down.
   */
  @Override
  public void unbind() {
    SplitPdfActivity target = this.target;
    // A second call fails fast instead of reaching the listener fields below, which are already
    // null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the binding counts as cleared even if
    // a later step throws.
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.tvSelectionCount = null;
    target.ivSelectAll = null;
    target.ivDelete = null;
    target.tbMain = null;
    target.tvSplitType = null;
    target.rbSpecificPage = null;
    target.rbSpecificRange = null;
    target.rgSplitPage = null;
    target.tvPageNumberForSplit = null;
    target.edtPageNumberSplit = null;
    target.tvHintSplit = null;
    target.ivLogo = null;
    target.tvFileName = null;
    target.tvFilePath = null;
    target.tvDateAndSize = null;
    target.rlView = null;
    target.rlSplit = null;
    target.btnAdd = null;
    target.btnSave = null;
    target.rlBtnSplit = null;
    target.rlAds = null;

    // Each listener is an anonymous class that captured the activity, so removing it stops the
    // views from keeping the activity reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
