/*
 * Binds the merge-list row holder's five views (file name text, checkbox, path text, date-and-size
 * text and container layout) from the row layout, and releases them on unbind.
 */
package com.sm.pdfcreation.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.pdfcreation.R;

public class MergeFilesAdapter$ViewMergeFilesHolder_ViewBinding implements Unbinder {
  private MergeFilesAdapter.ViewMergeFilesHolder target;

  /**
   * Each lookup searches under source and casts the view to the given class. A missing id raises
   * an exception whose message quotes the field, so holder creation fails instead of leaving a
   * null view.
   */
  public MergeFilesAdapter$ViewMergeFilesHolder_ViewBinding(MergeFilesAdapter.ViewMergeFilesHolder target, View source) {
    this.target = target;

    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
    target.cbMerge = Utils.findRequiredViewAsType(source, R.id.cbMerge, "field 'cbMerge'", AppCompatCheckBox.class);
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tvFilePath, "field 'tvFilePath'", AppCompatTextView.class);
    target.tvDateAndSize = Utils.findRequiredViewAsType(source, R.id.tvDateAndSize, "field 'tvDateAndSize'", AppCompatTextView.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rlView, "field 'rlView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MergeFilesAdapter.ViewMergeFilesHolder target = this.target;
    // target becomes null after the first unbind, so a repeated call throws here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFileName = null;
    target.cbMerge = null;
    target.tvFilePath = null;
    target.tvDateAndSize = null;
    target.rlView = null;
  }
}
