/*
 * Connects the views of an AllFolderPdfActivity layout to the activity's fields, sends clicks on
 * the back, select-all, delete and create-file views to its onViewClicked, and undoes all of this
 * in unbind. The constructor looks up each view in the given source view and fails if an id is
 * missing or the view has the wrong type. It keeps the four clickable views so their listeners can
 * be removed later. unbind may run once per binding; a second call throws.
 */
package com.sm.pdfcreation.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.sm.pdfcreation.R;

public class AllFolderPdfActivity_ViewBinding implements Unbinder {
   private AllFolderPdfActivity target;
   /**
    * The clickable views are held apart from the target's fields so unbind can still reach them to
    * detach listeners after the fields are nulled.
    */
   private View viewIvBack;
   private View viewIvSelectAll;
   private View viewIvDelete;
   private View viewIBtnCreateFile;
   
   /**
    * The source must already contain every bound id; the description string in each lookup names
    * the field in the error raised when a view is absent.
    */
   public AllFolderPdfActivity_ViewBinding(AllFolderPdfActivity target, View source) {
      this.target = target;
      // The untyped view is fetched first because it is needed both for the cast into the field
      // and for attaching the click listener.
      View view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
      target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
      this.viewIvBack = view;
      // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
      // reaches onViewClicked once; the anonymous class captures target.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      // Views without click handlers are found and cast in one step.
      target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
      target.spinnerFolder = Utils.findRequiredViewAsType(source, R.id.spinnerFolder, "field 'spinnerFolder'", Spinner.class);
      target.tvSelectionCount = Utils.findRequiredViewAsType(source, R.id.tvSelectionCount, "field 'tvSelectionCount'", AppCompatTextView.class);
      view = Utils.findRequiredView(source, R.id.ivSelectAll, "field 'ivSelectAll' and method 'onViewClicked'");
      target.ivSelectAll = Utils.castView(view, R.id.ivSelectAll, "field 'ivSelectAll'", AppCompatImageView.class);
      this.viewIvSelectAll = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onViewClicked'");
      target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
      this.viewIvDelete = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
      target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rlEmptyView, "field 'rlEmptyView'", RelativeLayout.class);
      target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", AppCompatImageView.class);
      target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
      target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", AppCompatTextView.class);
      target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", AppCompatTextView.class);
      target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", AppCompatButton.class);
      target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
      target.rvAllPdf = Utils.findRequiredViewAsType(source, R.id.rvAllPdf, "field 'rvAllPdf'", CustomRecyclerView.class);
      view = Utils.findRequiredView(source, R.id.iBtnCreateFile, "field 'iBtnCreateFile' and method 'onViewClicked'");
      target.iBtnCreateFile = Utils.castView(view, R.id.iBtnCreateFile, "field 'iBtnCreateFile'", AppCompatImageButton.class);
      this.viewIBtnCreateFile = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onViewClicked(clicked);
         }
      });
      target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
   }
   
   @Override
   public void unbind() {
      // target is copied to a local and nulled before the fields are cleared, so a repeated unbind
      // sees null and takes the exception branch.
      AllFolderPdfActivity boundTarget = this.target;
      if (boundTarget != null) {
         this.target = null;
         boundTarget.ivBack = null;
         boundTarget.tvToolbarTitle = null;
         boundTarget.spinnerFolder = null;
         boundTarget.tvSelectionCount = null;
         boundTarget.ivSelectAll = null;
         boundTarget.ivDelete = null;
         boundTarget.tbMain = null;
         boundTarget.rlEmptyView = null;
         boundTarget.ivEmptyImage = null;
         boundTarget.pbLoader = null;
         boundTarget.tvEmptyTitle = null;
         boundTarget.tvEmptyDescription = null;
         boundTarget.btnEmpty = null;
         boundTarget.llEmptyViewMain = null;
         boundTarget.rvAllPdf = null;
         boundTarget.iBtnCreateFile = null;
         boundTarget.rlAds = null;
         // Detaching the listeners releases the anonymous classes that captured the activity, so
         // the views no longer reference it.
         this.viewIvBack.setOnClickListener(null);
         this.viewIvBack = null;
         this.viewIvSelectAll.setOnClickListener(null);
         this.viewIvSelectAll = null;
         this.viewIvDelete.setOnClickListener(null);
         this.viewIvDelete = null;
         this.viewIBtnCreateFile.setOnClickListener(null);
         this.viewIBtnCreateFile = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
