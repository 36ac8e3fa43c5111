/*
 * Connects the row holder's six fields to views found in a row layout and later releases them. The
 * constructor looks up each id under the source view and casts the view to the field's type.
 * unbind then nulls the fields and the stored target, so a binding can be released only once.
 */
package com.sm.pdfcreation.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.pdfcreation.R;

public class AllPdfAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its marker that the bindings
     * were already released.
     */
    private AllPdfAdapter$MyViewHolder target;

    public AllPdfAdapter$MyViewHolder_ViewBinding(AllPdfAdapter$MyViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
        // under source, so a layout missing any of these views makes binding fail instead of
        // leaving a null field.
        target.ivLogo1 = Utils.findRequiredViewAsType(source, R.id.ivLogo1, "field 'ivLogo1'", AppCompatImageView.class);
        target.tvFileName1 = Utils.findRequiredViewAsType(source, R.id.tvFileName1, "field 'tvFileName1'", AppCompatTextView.class);
        target.tvFilePath1 = Utils.findRequiredViewAsType(source, R.id.tvFilePath1, "field 'tvFilePath1'", AppCompatTextView.class);
        target.tvDateAndSize1 = Utils.findRequiredViewAsType(source, R.id.tvDateAndSize1, "field 'tvDateAndSize1'", AppCompatTextView.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
        target.iBtnInfo = Utils.findRequiredViewAsType(source, R.id.iBtnInfo, "field 'iBtnInfo'", AppCompatImageButton.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AllPdfAdapter$MyViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before the fields so that a second unbind call throws at the check above.
            this.target = null;
            target.ivLogo1 = null;
            target.tvFileName1 = null;
            target.tvFilePath1 = null;
            target.tvDateAndSize1 = null;
            target.rlMain = null;
            target.iBtnInfo = null;
        }
    }
}
