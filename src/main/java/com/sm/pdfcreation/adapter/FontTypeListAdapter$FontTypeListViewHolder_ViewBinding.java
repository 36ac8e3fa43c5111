/*
 * Binds the font row holder's text view and its enclosing linear layout from the row layout, and
 * nulls both on unbind. Lookup throws at construction if either id is missing. A second unbind
 * throws because the first call nulls the target.
 */
package com.sm.pdfcreation.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.pdfcreation.R;

public class FontTypeListAdapter$FontTypeListViewHolder_ViewBinding implements Unbinder {
  private FontTypeListAdapter.FontTypeListViewHolder target;

  public FontTypeListAdapter$FontTypeListViewHolder_ViewBinding(FontTypeListAdapter.FontTypeListViewHolder target,
      View source) {
    this.target = target;

    target.tvFontType = Utils.findRequiredViewAsType(source, R.id.tvFontType, "field 'tvFontType'", TextView.class);
    target.llFontType = Utils.findRequiredViewAsType(source, R.id.llFontType, "field 'llFontType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FontTypeListAdapter.FontTypeListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that any later call fails at the check above.
    this.target = null;

    target.tvFontType = null;
    target.llFontType = null;
  }
}
