/*
 * Connects an activity's layout to its view fields and sends clicks from four views (ivBack,
 * btnAdd, btnNext, btnSave) to the activity's onViewClicked. The constructor does all of the
 * lookups against one root view and fills the target's fields. The four clickable views are also
 * kept in this object's own fields. unbind later clears every target field, detaches the four
 * listeners and forgets the target. The expected order is to construct once and call unbind once;
 * a second unbind throws.
 */
package com.sm.pdfcreation.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.sm.pdfcreation.R;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Implements Unbinder so the owner can keep this object and release the views without knowing the
 * concrete class.
 */
public class WaterMarkActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is the flag its
   * own guard checks.
   */
  private WaterMarkActivity target;

  /**
   * Kept apart from target.ivBack because unbind nulls the target fields before it detaches
   * listeners; this reference still reaches the view at that point.
   */
  private View viewIvBack;

  /**
   * Held only so that unbind can remove the click listener from btnAdd.
   */
  private View viewBtnAdd;

  private View viewBtnNext;

  private View viewBtnSave;

  /**
   * source is the root of the inflated layout that holds every id looked up here, and target is
   * the object whose fields are filled and whose click handler is wired.
   */
  public WaterMarkActivity_ViewBinding(final WaterMarkActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so each one is looked up only
    // once.
    View view;
    // Looked up as a plain View first, because the same object is both cast into the field and
    // kept for listener removal. The string appears in the failure message if the id is missing.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // A debouncing listener ignores a rapid repeat click, so a double tap on the back icon does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four wired views call this one method, so onViewClicked has to tell them apart, for
        // example by checking clickedView's id.
        target.onViewClicked(clickedView);
      }
    });
    // Views from here on that need no listener are found and type-checked in one call and are not
    // kept by this object.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tvSelectionCount = Utils.findRequiredViewAsType(source, R.id.tvSelectionCount, "field 'tvSelectionCount'", AppCompatTextView.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.ivSelectAll, "field 'ivSelectAll'", AppCompatImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.rbAllPage = Utils.findRequiredViewAsType(source, R.id.rbAllPage, "field 'rbAllPage'", AppCompatRadioButton.class);
    target.rbSpecificPage = Utils.findRequiredViewAsType(source, R.id.rbSpecificPage, "field 'rbSpecificPage'", AppCompatRadioButton.class);
    target.rgPage = Utils.findRequiredViewAsType(source, R.id.rgPage, "field 'rgPage'", RadioGroup.class);
    target.tvPageNumber = Utils.findRequiredViewAsType(source, R.id.tvPageNumber, "field 'tvPageNumber'", AppCompatTextView.class);
    target.edtPageNumber = Utils.findRequiredViewAsType(source, R.id.edtPageNumber, "field 'edtPageNumber'", AppCompatEditText.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", AppCompatTextView.class);
    target.tvWatermarkMessage = Utils.findRequiredViewAsType(source, R.id.tvWatermarkMessage, "field 'tvWatermarkMessage'", AppCompatTextView.class);
    target.edWaterMarkMessage = Utils.findRequiredViewAsType(source, R.id.edWaterMarkMessage, "field 'edWaterMarkMessage'", AppCompatEditText.class);
    target.tvFontSize = Utils.findRequiredViewAsType(source, R.id.tvFontSize, "field 'tvFontSize'", AppCompatTextView.class);
    target.spinnerFontSize = Utils.findRequiredViewAsType(source, R.id.spinnerFontSize, "field 'spinnerFontSize'", Spinner.class);
    target.tvFontStyle = Utils.findRequiredViewAsType(source, R.id.tvFontStyle, "field 'tvFontStyle'", AppCompatTextView.class);
    target.cbBold = Utils.findRequiredViewAsType(source, R.id.cbBold, "field 'cbBold'", AppCompatCheckBox.class);
    target.cbItalic = Utils.findRequiredViewAsType(source, R.id.cbItalic, "field 'cbItalic'", AppCompatCheckBox.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tvColor, "field 'tvColor'", AppCompatTextView.class);
    // The layout must hold a CustomRecyclerView under this id; any other widget type makes the
    // cast fail and the constructor throw.
    target.rvColorList = Utils.findRequiredViewAsType(source, R.id.rvColorList, "field 'rvColorList'", CustomRecyclerView.class);
    target.tvFontType = Utils.findRequiredViewAsType(source, R.id.tvFontType, "field 'tvFontType'", AppCompatTextView.class);
    target.rvFontType = Utils.findRequiredViewAsType(source, R.id.rvFontType, "field 'rvFontType'", CustomRecyclerView.class);
    target.tvShadowType = Utils.findRequiredViewAsType(source, R.id.tvShadowType, "field 'tvShadowType'", AppCompatTextView.class);
    target.tvShadowPositionY = Utils.findRequiredViewAsType(source, R.id.tvShadowPositionY, "field 'tvShadowPositionY'", AppCompatTextView.class);
    target.sbShadowPositionY = Utils.findRequiredViewAsType(source, R.id.sbShadowPositionY, "field 'sbShadowPositionY'", SeekBar.class);
    target.tvShadow = Utils.findRequiredViewAsType(source, R.id.tvShadow, "field 'tvShadow'", AppCompatTextView.class);
    target.sbShadow = Utils.findRequiredViewAsType(source, R.id.sbShadow, "field 'sbShadow'", SeekBar.class);
    target.tvShadowPositionX = Utils.findRequiredViewAsType(source, R.id.tvShadowPositionX, "field 'tvShadowPositionX'", AppCompatTextView.class);
    target.sbShadowPositionX = Utils.findRequiredViewAsType(source, R.id.sbShadowPositionX, "field 'sbShadowPositionX'", SeekBar.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rlView, "field 'rlView'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ivBitmap = Utils.findRequiredViewAsType(source, R.id.ivBitmap, "field 'ivBitmap'", AppCompatImageView.class);
    // The sticker surface is bound like any other view; nothing here sets up its stickers or
    // handlers.
    target.svDrawImage = Utils.findRequiredViewAsType(source, R.id.svDrawImage, "field 'svDrawImage'", StickerView.class);
    target.clSignView = Utils.findRequiredViewAsType(source, R.id.clSignView, "field 'clSignView'", RelativeLayout.class);
    target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", AppCompatImageView.class);
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'", AppCompatTextView.class);
    target.tvEmptyDescription = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'tvEmptyDescription'", AppCompatTextView.class);
    target.btnEmpty = Utils.findRequiredViewAsType(source, R.id.btnEmpty, "field 'btnEmpty'", AppCompatButton.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.rvAllPdfList = Utils.findRequiredViewAsType(source, R.id.rvAllPdfList, "field 'rvAllPdfList'", CustomRecyclerView.class);
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rlList, "field 'rlList'", RelativeLayout.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rlEmptyView, "field 'rlEmptyView'", RelativeLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", AppCompatTextView.class);
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tvFilePath, "field 'tvFilePath'", AppCompatTextView.class);
    target.tvDateAndSize = Utils.findRequiredViewAsType(source, R.id.tvDateAndSize, "field 'tvDateAndSize'", AppCompatTextView.class);
    target.rlViewFile = Utils.findRequiredViewAsType(source, R.id.rlViewFile, "field 'rlViewFile'", RelativeLayout.class);
    target.tvPageType = Utils.findRequiredViewAsType(source, R.id.tvPageType, "field 'tvPageType'", AppCompatTextView.class);
    // Uses the same find, cast, keep and listen steps as ivBack, so btnAdd clicks also reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", AppCompatButton.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // btnNext follows the same wiring. Its stored reference in viewBtnNext is what lets unbind
    // detach it.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", AppCompatButton.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // rlBtnDelete sits between the two buttons but gets no listener, so unbind only nulls its
    // field.
    target.rlBtnDelete = Utils.findRequiredViewAsType(source, R.id.rlBtnDelete, "field 'rlBtnDelete'", RelativeLayout.class);
    // btnSave is the last of the four clickable views. Its listener is set up exactly like the
    // others.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", AppCompatButton.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // If any lookup above throws, the constructor stops there. Fields and listeners assigned
    // before that point stay set, and no Unbinder is returned to release them.
    target.clWaterSave = Utils.findRequiredViewAsType(source, R.id.clWaterSave, "field 'clWaterSave'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared through it after this.target is nulled
    // below.
    WaterMarkActivity target = this.target;
    // Turns a repeated unbind into an immediate error instead of a silent no-op. This also stops
    // the null listener fields below from being used twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding counts as released even though the work
    // continues below.
    this.target = null;

    // From here on, any code in the activity that touches these fields after unbind sees null and
    // must check for it.
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.tvSelectionCount = null;
    target.ivSelectAll = null;
    target.ivDelete = null;
    target.tbMain = null;
    target.rbAllPage = null;
    target.rbSpecificPage = null;
    target.rgPage = null;
    target.tvPageNumber = null;
    target.edtPageNumber = null;
    target.tvHint = null;
    target.tvWatermarkMessage = null;
    target.edWaterMarkMessage = null;
    target.tvFontSize = null;
    target.spinnerFontSize = null;
    target.tvFontStyle = null;
    target.cbBold = null;
    target.cbItalic = null;
    target.tvColor = null;
    target.rvColorList = null;
    target.tvFontType = null;
    target.rvFontType = null;
    target.tvShadowType = null;
    target.tvShadowPositionY = null;
    target.sbShadowPositionY = null;
    target.tvShadow = null;
    target.sbShadow = null;
    target.tvShadowPositionX = null;
    target.sbShadowPositionX = null;
    target.rlView = null;
    target.scrollView = null;
    target.ivBitmap = null;
    target.svDrawImage = null;
    target.clSignView = null;
    target.ivEmptyImage = null;
    target.pbLoader = null;
    target.tvEmptyTitle = null;
    target.tvEmptyDescription = null;
    target.btnEmpty = null;
    target.llEmptyViewMain = null;
    target.rvAllPdfList = null;
    target.rlList = null;
    target.rlEmptyView = null;
    target.ivLogo = null;
    target.tvFileName = null;
    target.tvFilePath = null;
    target.tvDateAndSize = null;
    target.rlViewFile = null;
    target.tvPageType = null;
    target.btnAdd = null;
    target.btnNext = null;
    target.rlBtnDelete = null;
    target.btnSave = null;
    target.clWaterSave = null;

    // Each listener holds the activity through the captured target, so removing it stops the views
    // from keeping the activity reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnSave.setOnClickListener(null);
    // After this line the binding holds no views and no activity; calling unbind again fails at
    // the guard above.
    viewBtnSave = null;
  }
}
