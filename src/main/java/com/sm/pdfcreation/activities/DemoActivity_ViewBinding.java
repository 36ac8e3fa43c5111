/*
 * Fills DemoActivity's four view fields and wires clicks on tvNavigate and tvSkip. A tvNavigate
 * click calls both onViewClicked overloads, first the no-argument one and then the View one.
 * tvSkip has no field in the activity and is held only so unbind can remove its listener. unbind
 * nulls the fields and listeners, and a second call throws.
 */
package com.sm.pdfcreation.activities;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.pdfcreation.R;

public class DemoActivity_ViewBinding implements Unbinder {
  private DemoActivity target;

  private View viewTvNavigate;

  private View viewTvSkip;

  public DemoActivity_ViewBinding(final DemoActivity target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", AppCompatTextView.class);
    // tvNavigate is bound as a field and to both handler methods, so the description names all
    // three.
    view = Utils.findRequiredView(source, R.id.tvNavigate, "field 'tvNavigate', method 'onViewClicked', and method 'onViewClicked'");
    target.tvNavigate = Utils.castView(view, R.id.tvNavigate, "field 'tvNavigate'", AppCompatTextView.class);
    viewTvNavigate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both overloads are bound to the same id, so they run in this order on each click.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    // A method-only binding: the view is not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.tvSkip, "method 'onViewClicked'");
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DemoActivity target = this.target;
    // Guards against a second unbind call after the references are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvDescription = null;
    // tvSkip has no field to clear, only its listener below.
    target.tvNavigate = null;

    viewTvNavigate.setOnClickListener(null);
    viewTvNavigate = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
  }
}
