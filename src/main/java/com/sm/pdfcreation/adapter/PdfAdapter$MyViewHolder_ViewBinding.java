/*
 * Fills the view fields of a PdfAdapter.MyViewHolder from its row view and later clears them. The
 * holder's constructor reaches this class through ButterKnife.bind, so every new row is bound
 * here. The constructor finds each view by id in source and casts it to its field's type. If a
 * view is missing or has another type, it throws an exception that names the field. unbind then
 * sets the same six fields back to null.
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

public class PdfAdapter$MyViewHolder_ViewBinding implements Unbinder{
   private com.sm.pdfcreation.adapter.PdfAdapter.MyViewHolder holder;

   public PdfAdapter$MyViewHolder_ViewBinding(com.sm.pdfcreation.adapter.PdfAdapter.MyViewHolder holder,
           View source) {
      this.holder = holder;

      holder.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
      holder.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", AppCompatTextView.class);
      holder.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tvFilePath, "field 'tvFilePath'", AppCompatTextView.class);
      holder.tvDateAndSize = Utils.findRequiredViewAsType(source, R.id.tvDateAndSize, "field 'tvDateAndSize'", AppCompatTextView.class);
      holder.rlView = Utils.findRequiredViewAsType(source, R.id.rlView, "field 'rlView'", RelativeLayout.class);
      // iBtnOptions is looked up under R.id.iBtnShare.
      holder.iBtnOptions = Utils.findRequiredViewAsType(source, R.id.iBtnShare, "field 'iBtnOptions'", AppCompatImageButton.class);
   }

   @Override
   public void unbind() {
      com.sm.pdfcreation.adapter.PdfAdapter.MyViewHolder holder = this.holder;
      // A second unbind finds holder already null and throws, so each binding can be cleared only
      // once.
      if (holder == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      this.holder = null;

      holder.ivLogo = null;
      holder.tvFileName = null;
      holder.tvFilePath = null;
      holder.tvDateAndSize = null;
      holder.rlView = null;
      holder.iBtnOptions = null;
   }
}
