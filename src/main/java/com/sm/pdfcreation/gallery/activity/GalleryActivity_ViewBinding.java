/*
 * Binds GalleryActivity's views from an inflated layout and routes taps on four views (ivBack,
 * tvPhoto, tvClear, tvDone) to the activity's single onViewClicked method, which receives the
 * tapped View. The constructor must run before the activity reads any bound field. unbind reverses
 * every step once: it nulls the nine view fields, then detaches the four listeners whose anonymous
 * classes capture the activity. Only the clickable views are kept in fields here, since only they
 * need cleanup beyond nulling an activity field.
 */
package com.sm.pdfcreation.gallery.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.sm.pdfcreation.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the bindings as already cleared.
   */
  private GalleryActivity target;

  private View ivBackView;

  private View tvPhotoView;

  private View tvClearView;

  private View tvDoneView;

  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the layout has
    // no view with this id, so a layout missing any bound id fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPhoto, "field 'tvPhoto' and method 'onViewClicked'");
    target.tvPhoto = Utils.castView(view, R.id.tvPhoto, "field 'tvPhoto'", AppCompatTextView.class);
    tvPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvFolderView = Utils.findRequiredViewAsType(source, R.id.rvFolderView, "field 'rvFolderView'", CustomRecyclerView.class);
    target.rvImageView = Utils.findRequiredViewAsType(source, R.id.rvImageView, "field 'rvImageView'", CustomRecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", AppCompatTextView.class);
    target.rvSelectedImages = Utils.findRequiredViewAsType(source, R.id.rvSelectedImages, "field 'rvSelectedImages'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    // tvClear and tvDone get only a click handler and no activity field, so each view is kept here
    // just so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.tvClear, "method 'onViewClicked'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDone, "method 'onViewClicked'");
    tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    // A second unbind call stops here with a clear message before it touches listeners that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvPhoto = null;
    target.rvFolderView = null;
    target.rvImageView = null;
    target.tvCount = null;
    target.rvSelectedImages = null;
    target.llEmptyViewMain = null;
    target.llBottom = null;
    target.rlAds = null;

    // Removing the listeners drops the references their anonymous classes hold to the activity, so
    // these views no longer keep it reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvPhotoView.setOnClickListener(null);
    tvPhotoView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
  }
}
