/*
 * Assigns the seven views that SelectedImagePreviewActivity declares with BindView, looking each
 * one up by id under the given layout root. Every lookup throws IllegalStateException if the id is
 * missing or the view has a different type. No click listeners are registered here, since the
 * activity sets its own in code, so unbind only has to null the fields. unbind works once: the
 * first call clears target and any later call throws.
 */
package com.sm.pdfcreation.gallery.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.pdfcreation.R;
import com.sm.pdfcreation.gallery.utils.CustomViewPager;

public class SelectedImagePreviewActivity_ViewBinding implements Unbinder {
  private SelectedImagePreviewActivity target;

  public SelectedImagePreviewActivity_ViewBinding(SelectedImagePreviewActivity target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", AppCompatTextView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    // The pager is bound as CustomViewPager, so the layout must declare that class for this id or
    // the type check fails.
    target.pagerPreview = Utils.findRequiredViewAsType(source, R.id.pagerPreview, "field 'pagerPreview'", CustomViewPager.class);
    target.ivPrevious = Utils.findRequiredViewAsType(source, R.id.ivPrevious, "field 'ivPrevious'", AppCompatImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", AppCompatImageView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectedImagePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvNext = null;
    target.tbMain = null;
    target.pagerPreview = null;
    target.ivPrevious = null;
    target.ivNext = null;
    target.rlBottom = null;
  }
}
