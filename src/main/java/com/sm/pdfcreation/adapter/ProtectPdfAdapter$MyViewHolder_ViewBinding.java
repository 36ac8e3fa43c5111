/*
 * Fills the view fields of a ProtectPdfAdapter.MyViewHolder from its row view; it is reached
 * through the ButterKnife.bind call in that holder's constructor. Each view is found by id in
 * source and cast to its field's type. If the view is missing or has another type, it throws an
 * exception that names the field. unbind sets the same six fields back to null.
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

public class ProtectPdfAdapter$MyViewHolder_ViewBinding implements Unbinder{
   private com.sm.pdfcreation.adapter.ProtectPdfAdapter.MyViewHolder holder;

   public ProtectPdfAdapter$MyViewHolder_ViewBinding(
           com.sm.pdfcreation.adapter.ProtectPdfAdapter.MyViewHolder holder, View source) {
      this.holder = holder;

      holder.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
      holder.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", AppCompatTextView.class);
      holder.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tvFilePath, "field 'tvFilePath'", AppCompatTextView.class);
      holder.tvDateAndSize = Utils.findRequiredViewAsType(source, R.id.tvDateAndSize, "field 'tvDateAndSize'", AppCompatTextView.class);
      holder.rlView = Utils.findRequiredViewAsType(source, R.id.rlView, "field 'rlView'", RelativeLayout.class);
      // iBtnLock is the button with id iBtnShare, the same button that PdfAdapter's holder uses
      // for its options.
      holder.iBtnLock = Utils.findRequiredViewAsType(source, R.id.iBtnShare, "field 'iBtnLock'", AppCompatImageButton.class);
   }

   @Override
   public void unbind() {
      com.sm.pdfcreation.adapter.ProtectPdfAdapter.MyViewHolder holder = this.holder;
      // Calling unbind twice throws, because the first call already set holder to null.
      if (holder == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      this.holder = null;

      holder.ivLogo = null;
      holder.tvFileName = null;
      holder.tvFilePath = null;
      holder.tvDateAndSize = null;
      holder.rlView = null;
      holder.iBtnLock = null;
   }
}
