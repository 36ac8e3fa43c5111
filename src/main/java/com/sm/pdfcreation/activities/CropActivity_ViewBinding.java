/*
 * Connects CropActivity's fields and click handling to the views under a root view. The
 * constructor looks up each required view by id and casts it into the matching activity field. The
 * eight clickable views each get a listener that forwards to the activity's onClick, and are kept
 * here. unbind undoes all of it, once: it nulls the activity fields, detaches every stored
 * listener and drops the references.
 */
package com.sm.pdfcreation.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.pdfcreation.R;
import com.sm.pdfcreation.utils.view.cropview.ImageCropView;

public class CropActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so null here means the bindings are already cleared.
   */
  private CropActivity target;

  /**
   * Each stored view exists so unbind can remove the listener set on it; the five ratio buttons
   * are held only here, since the activity has no field for them.
   */
  private View ivBackView;

  private View tvDoneView;

  private View ivRotateView;

  private View btn11View;

  private View btn34View;

  private View btn43View;

  private View btn169View;

  private View btn916View;

  /**
   * The lookups throw, naming the field or method, when an id is absent or the view has another
   * type, so the layout must contain every id used here.
   */
  public CropActivity_ViewBinding(CropActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener collapses taps that come in quick succession, so one burst of taps
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title, toolbar and crop view only need fields and get no listener.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'onClick'");
    target.tvDone = Utils.castView(view, R.id.tvDone, "field 'tvDone'", AppCompatTextView.class);
    tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.cropView = Utils.findRequiredViewAsType(source, R.id.cropView, "field 'cropView'", ImageCropView.class);
    view = Utils.findRequiredView(source, R.id.ivRotate, "field 'ivRotate' and method 'onClick'");
    target.ivRotate = Utils.castView(view, R.id.ivRotate, "field 'ivRotate'", AppCompatImageView.class);
    ivRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ratio buttons are bound for clicks only; all eight listeners call the same onClick,
    // which switches on the view id.
    view = Utils.findRequiredView(source, R.id.btn11, "method 'onClick'");
    btn11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn34, "method 'onClick'");
    btn34View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn43, "method 'onClick'");
    btn43View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn169, "method 'onClick'");
    btn169View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn916, "method 'onClick'");
    btn916View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CropActivity target = this.target;
    // A second call throws here rather than failing on the nulled references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this object no longer points at the activity.
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.tvDone = null;
    target.tbMain = null;
    target.cropView = null;
    target.ivRotate = null;

    // Listeners are removed before the views are dropped, so the views stop calling into the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
    ivRotateView.setOnClickListener(null);
    ivRotateView = null;
    btn11View.setOnClickListener(null);
    btn11View = null;
    btn34View.setOnClickListener(null);
    btn34View = null;
    btn43View.setOnClickListener(null);
    btn43View = null;
    btn169View.setOnClickListener(null);
    btn169View = null;
    btn916View.setOnClickListener(null);
    btn916View = null;
  }
}
