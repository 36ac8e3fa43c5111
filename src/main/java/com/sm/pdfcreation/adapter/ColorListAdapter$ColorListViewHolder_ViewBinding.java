/*
 * Binds the color row holder's two image views, the swatch and the selection mark, from its row
 * layout, and nulls them on unbind. Unbinding twice throws IllegalStateException because the first
 * call nulls the target reference.
 */
package com.sm.pdfcreation.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.pdfcreation.R;

public class ColorListAdapter$ColorListViewHolder_ViewBinding implements Unbinder {
  private ColorListAdapter.ColorListViewHolder target;

  public ColorListAdapter$ColorListViewHolder_ViewBinding(ColorListAdapter.ColorListViewHolder target, View source) {
    this.target = target;

    // A missing id makes the lookup throw with the quoted field name in its message.
    target.ivColors = Utils.findRequiredViewAsType(source, R.id.ivColors, "field 'ivColors'", ImageView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    ColorListAdapter.ColorListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivColors = null;
    target.ivSelected = null;
  }
}
