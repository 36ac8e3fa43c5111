/*
 * Wires ExtractPageActivity's view fields to views found under a layout root and sends clicks on
 * ivBack, btnAdd and btnSave to its onViewClicked. The constructor looks up each view by id,
 * checks its type and assigns it to the activity; the three clickable views are kept so unbind can
 * detach their listeners. unbind clears the activity's fields and those listeners and may run
 * once, since a second call throws IllegalStateException.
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

public class ExtractPageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ExtractPageActivity target;

  /**
   * Views carrying click listeners, kept only so unbind can remove the listeners.
   */
  private View backView;

  private View addView;

  private View saveView;

  public ExtractPageActivity_ViewBinding(final ExtractPageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the id is missing
    // from the layout, rather than leaving the field null.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    // castView checks that the found view is an AppCompatImageView before assigning it.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    backView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, then passes the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and type-checked in a single call.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tvSelectionCount = Utils.findRequiredViewAsType(source, R.id.tvSelectionCount, "field 'tvSelectionCount'", AppCompatTextView.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.ivSelectAll, "field 'ivSelectAll'", AppCompatImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.tvPageNumberForExtract = Utils.findRequiredViewAsType(source, R.id.tvPageNumberForExtract, "field 'tvPageNumberForExtract'", AppCompatTextView.class);
    target.edtPageNumberExtract = Utils.findRequiredViewAsType(source, R.id.edtPageNumberExtract, "field 'edtPageNumberExtract'", AppCompatEditText.class);
    target.tvHintExtract = Utils.findRequiredViewAsType(source, R.id.tvHintExtract, "field 'tvHintExtract'", AppCompatTextView.class);
    target.rlExtractNo = Utils.findRequiredViewAsType(source, R.id.rlExtractNo, "field 'rlExtractNo'", RelativeLayout.class);
    target.rlViewExtract = Utils.findRequiredViewAsType(source, R.id.rlViewExtract, "field 'rlViewExtract'", RelativeLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", AppCompatTextView.class);
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tvFilePath, "field 'tvFilePath'", AppCompatTextView.class);
    target.tvDateAndSize = Utils.findRequiredViewAsType(source, R.id.tvDateAndSize, "field 'tvDateAndSize'", AppCompatTextView.class);
    target.rlViewFile = Utils.findRequiredViewAsType(source, R.id.rlViewFile, "field 'rlViewFile'", RelativeLayout.class);
    // btnAdd gets the same debounced listener, leading to the file-picker path in onViewClicked.
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", AppCompatButton.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnSave gets the same debounced listener, leading to the validation and extraction path.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", AppCompatButton.class);
    saveView = view;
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
    ExtractPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind fail at the check above.
    this.target = null;

    // Drops every view reference the constructor set on the activity.
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.tvSelectionCount = null;
    target.ivSelectAll = null;
    target.ivDelete = null;
    target.tbMain = null;
    target.tvPageNumberForExtract = null;
    target.edtPageNumberExtract = null;
    target.tvHintExtract = null;
    target.rlExtractNo = null;
    target.rlViewExtract = null;
    target.ivLogo = null;
    target.tvFileName = null;
    target.tvFilePath = null;
    target.tvDateAndSize = null;
    target.rlViewFile = null;
    target.btnAdd = null;
    target.btnSave = null;
    target.rlBtnDelete = null;
    target.rlAds = null;

    // Listeners are removed so these views no longer call back into the activity.
    backView.setOnClickListener(null);
    backView = null;
    addView.setOnClickListener(null);
    addView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
