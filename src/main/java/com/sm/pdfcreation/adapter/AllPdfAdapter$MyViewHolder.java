/*
 * Holds references to the views of one list row (an image button, an image view, a relative layout
 * and three text views), each tied to a layout id by a @BindView annotation.
 */
package com.sm.pdfcreation.adapter;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sm.pdfcreation.R;

class AllPdfAdapter$MyViewHolder extends RecyclerView.ViewHolder {

    /**
     * Each annotated field is filled by the constructor of AllPdfAdapter$MyViewHolder_ViewBinding
     * from the view with the given id, and is set back to null by its unbind.
     */
    @BindView(R.id.iBtnInfo)
    AppCompatImageButton iBtnInfo;

    @BindView(R.id.ivLogo1)
    AppCompatImageView ivLogo1;

    @BindView(R.id.rlMain)
    RelativeLayout rlMain;

    @BindView(R.id.tvDateAndSize1)
    AppCompatTextView tvDateAndSize1;

    @BindView(R.id.tvFileName1)
    AppCompatTextView tvFileName1;

    @BindView(R.id.tvFilePath1)
    AppCompatTextView tvFilePath1;

    protected AllPdfAdapter$MyViewHolder() {
        super(null);
    }
}
