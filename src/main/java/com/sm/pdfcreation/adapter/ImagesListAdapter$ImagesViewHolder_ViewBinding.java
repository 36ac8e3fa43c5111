/*
 * Binds the gallery row holder's thumbnail image, tick image and container layout from the row
 * layout, and nulls them on unbind.
 */
package com.sm.pdfcreation.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sm.pdfcreation.R;

public class ImagesListAdapter$ImagesViewHolder_ViewBinding implements Unbinder {
  private ImagesListAdapter.ImagesViewHolder target;

  public ImagesListAdapter$ImagesViewHolder_ViewBinding(ImagesListAdapter.ImagesViewHolder target, View source) {
    this.target = target;

    target.ivGallery = Utils.findRequiredViewAsType(source, R.id.ivGallery, "field 'ivGallery'", AppCompatImageView.class);
    // The field is named ivTickImage but the layout id is ivTick_image. The quoted text names the
    // field in the exception raised when the id is not found.
    target.ivTickImage = Utils.findRequiredViewAsType(source, R.id.ivTick_image, "field 'ivTickImage'", AppCompatImageView.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rlView, "field 'rlView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ImagesListAdapter.ImagesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any further unbind call fail at the check above.
    this.target = null;

    target.ivGallery = null;
    target.ivTickImage = null;
    target.rlView = null;
  }
}
