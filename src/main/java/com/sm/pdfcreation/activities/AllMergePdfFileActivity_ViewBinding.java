/*
 * Looks up every view that AllMergePdfFileActivity needs in a given view tree, stores each one in
 * the activity's fields, and sends clicks from four of them to the activity's onViewClicked. The
 * constructor does all the binding at once. It fails fast with an exception if an id is missing or
 * a view has the wrong type, so a layout change that drops or retypes one of these views breaks
 * the screen when it opens. unbind undoes it: it clears the activity fields, removes the four
 * click listeners and drops its own references.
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

public class AllMergePdfFileActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null on the first unbind, and the code uses that as the
   * marker that binding was already cleared.
   */
  private AllMergePdfFileActivity target;

  /**
   * These four view fields keep the clickable views so unbind can remove their listeners after the
   * activity's own fields are nulled.
   */
  private View viewIvBack;

  private View viewIvSelectAll;

  private View viewIvDelete;

  private View viewBtnDoneAllMergeFile;

  public AllMergePdfFileActivity_ViewBinding(final AllMergePdfFileActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is only used in the error message when the id is absent from the
    // layout; it names both the field and the click method that depend on this view.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the view type separately from the lookup, so a view that exists with the
    // wrong class still fails here.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled. Rapid taps on back, select-all, delete or done reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handling are looked up and cast in one call and need no saved reference
    // for unbind.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tvSelectionCount = Utils.findRequiredViewAsType(source, R.id.tvSelectionCount, "field 'tvSelectionCount'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ivSelectAll, "field 'ivSelectAll' and method 'onViewClicked'");
    target.ivSelectAll = Utils.castView(view, R.id.ivSelectAll, "field 'ivSelectAll'", AppCompatImageView.class);
    viewIvSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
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
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rlEmptyView, "field 'rlEmptyView'", RelativeLayout.class);
    target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", AppCompatImageView.class);
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", AppCompatTextView.class);
    target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", AppCompatTextView.class);
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", AppCompatButton.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.rvAllMergeFilePdf = Utils.findRequiredViewAsType(source, R.id.rvAllMergeFilePdf, "field 'rvAllMergeFilePdf'", CustomRecyclerView.class);
    // The done button is bound last, so its view must also exist in the layout or the whole
    // binding fails after the earlier fields were already set.
    view = Utils.findRequiredView(source, R.id.btnDoneAllMergeFile, "field 'btnDoneAllMergeFile' and method 'onViewClicked'");
    target.btnDoneAllMergeFile = Utils.castView(view, R.id.btnDoneAllMergeFile, "field 'btnDoneAllMergeFile'", AppCompatButton.class);
    viewBtnDoneAllMergeFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AllMergePdfFileActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was nulled by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released even while the activity
    // object itself lives on.
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.tvSelectionCount = null;
    target.ivSelectAll = null;
    target.ivDelete = null;
    target.tbMain = null;
    target.rlEmptyView = null;
    target.ivEmptyImage = null;
    target.pbLoader = null;
    target.tvEmptyTitle = null;
    target.tvEmptyDescription = null;
    target.btnEmpty = null;
    target.llEmptyViewMain = null;
    target.rvAllMergeFilePdf = null;
    target.btnDoneAllMergeFile = null;

    // Listeners are cleared before the saved views are dropped, since each listener keeps the
    // activity reachable through its captured target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSelectAll.setOnClickListener(null);
    viewIvSelectAll = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewBtnDoneAllMergeFile.setOnClickListener(null);
    viewBtnDoneAllMergeFile = null;
  }
}
