/*
 * Connects a MainActivity instance to the views of its inflated layout. The constructor looks up
 * each view by resource id under the given source view and stores it in the matching activity
 * field. It also attaches a click handler to fourteen of those views, and each handler forwards
 * the click to the activity's single onViewClicked method. unbind reverses all of this by clearing
 * the activity fields and detaching the handlers. It works only once per binding, because target
 * is null after the first call and a second call throws.
 */
package com.sm.pdfcreation.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.pdfcreation.R;

/**
 * Implements ButterKnife's Unbinder so the activity's owner can release every view reference
 * through one unbind call when the layout is no longer in use.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null value is how unbind recognises that
   * the bindings were already cleared.
   */
  private MainActivity target;

  /**
   * Each clickable view is also kept in a field of this class because unbind nulls the activity's
   * fields before it detaches listeners, so it needs its own reference to reach the view.
   */
  private View viewIvInApp;

  private View viewIvEnd;

  private View viewIvAppCenter;

  private View viewRlMerge;

  private View viewRlSplit;

  private View viewRlDeletePage;

  private View viewRlExtractPage;

  private View viewRlProtect;

  private View viewRlRotate;

  private View viewRlWaterMark;

  private View viewRlImageToPdf;

  private View viewRlExtractImage;

  private View viewRlExtractText;

  private View viewRlGenerated;

  /**
   * Every lookup is required, so a layout missing any of these ids, or holding one with an
   * incompatible class, makes the constructor throw before the activity is fully bound.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, so that the untyped lookup, the typed cast
    // and the listener all act on the same instance.
    View view;
    // The description string only labels the failing field in the exception message; it has no
    // effect on which view is found.
    target.svData = Utils.findRequiredViewAsType(source, R.id.svData, "field 'svData'", ScrollView.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    // Clickable views use a two-step lookup: the untyped view is needed again for the listener and
    // for the unbind field, and the cast supplies the typed activity field.
    view = Utils.findRequiredView(source, R.id.ivInApp, "field 'ivInApp' and method 'onViewClicked'");
    target.ivInApp = Utils.castView(view, R.id.ivInApp, "field 'ivInApp'", AppCompatImageView.class);
    // Saved so unbind can later call setOnClickListener(null) on exactly this view.
    viewIvInApp = view;
    // The debouncing listener filters rapid repeat taps, so one quick double tap does not run the
    // activity's handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the tapped view itself, so the activity's single shared handler can tell which of
        // the fourteen views fired, presumably by its id.
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler need only the one-step typed lookup and get no entry among
    // this class's view fields.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ivEnd, "field 'ivEnd' and method 'onViewClicked'");
    target.ivEnd = Utils.castView(view, R.id.ivEnd, "field 'ivEnd'", AppCompatImageView.class);
    viewIvEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ivAppCenter, "field 'ivAppCenter' and method 'onViewClicked'");
    target.ivAppCenter = Utils.castView(view, R.id.ivAppCenter, "field 'ivAppCenter'", AppCompatImageView.class);
    viewIvAppCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining lookups do not depend on each other, so their order matters only for which
    // missing id is reported first.
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
    target.tvTitleAdFree = Utils.findRequiredViewAsType(source, R.id.tvTitleAdFree, "field 'tvTitleAdFree'", AppCompatTextView.class);
    target.rlAdFree = Utils.findRequiredViewAsType(source, R.id.rlAdFree, "field 'rlAdFree'", RelativeLayout.class);
    target.ivMerge = Utils.findRequiredViewAsType(source, R.id.ivMerge, "field 'ivMerge'", AppCompatImageView.class);
    // For each tool entry, only the RelativeLayout row gets a handler; the icon beside it is bound
    // as a plain field.
    view = Utils.findRequiredView(source, R.id.rlMerge, "field 'rlMerge' and method 'onViewClicked'");
    target.rlMerge = Utils.castView(view, R.id.rlMerge, "field 'rlMerge'", RelativeLayout.class);
    viewRlMerge = view;
    // Same forwarding pattern as the toolbar icons: the row's tap reaches onViewClicked with the
    // row as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivSplit = Utils.findRequiredViewAsType(source, R.id.ivSplit, "field 'ivSplit'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlSplit, "field 'rlSplit' and method 'onViewClicked'");
    target.rlSplit = Utils.castView(view, R.id.rlSplit, "field 'rlSplit'", RelativeLayout.class);
    viewRlSplit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivDeletePage = Utils.findRequiredViewAsType(source, R.id.ivDeletePage, "field 'ivDeletePage'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlDeletePage, "field 'rlDeletePage' and method 'onViewClicked'");
    target.rlDeletePage = Utils.castView(view, R.id.rlDeletePage, "field 'rlDeletePage'", RelativeLayout.class);
    viewRlDeletePage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivExtractPage = Utils.findRequiredViewAsType(source, R.id.ivExtractPage, "field 'ivExtractPage'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlExtractPage, "field 'rlExtractPage' and method 'onViewClicked'");
    target.rlExtractPage = Utils.castView(view, R.id.rlExtractPage, "field 'rlExtractPage'", RelativeLayout.class);
    viewRlExtractPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivProtect = Utils.findRequiredViewAsType(source, R.id.ivProtect, "field 'ivProtect'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlProtect, "field 'rlProtect' and method 'onViewClicked'");
    target.rlProtect = Utils.castView(view, R.id.rlProtect, "field 'rlProtect'", RelativeLayout.class);
    viewRlProtect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivRotate = Utils.findRequiredViewAsType(source, R.id.ivRotate, "field 'ivRotate'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlRotate, "field 'rlRotate' and method 'onViewClicked'");
    target.rlRotate = Utils.castView(view, R.id.rlRotate, "field 'rlRotate'", RelativeLayout.class);
    viewRlRotate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The watermark row follows the same pair pattern of an icon field plus a clickable row field.
    target.ivWaterMark = Utils.findRequiredViewAsType(source, R.id.ivWaterMark, "field 'ivWaterMark'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlWaterMark, "field 'rlWaterMark' and method 'onViewClicked'");
    target.rlWaterMark = Utils.castView(view, R.id.rlWaterMark, "field 'rlWaterMark'", RelativeLayout.class);
    viewRlWaterMark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivImageToPdf = Utils.findRequiredViewAsType(source, R.id.ivImageToPdf, "field 'ivImageToPdf'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlImageToPdf, "field 'rlImageToPdf' and method 'onViewClicked'");
    target.rlImageToPdf = Utils.castView(view, R.id.rlImageToPdf, "field 'rlImageToPdf'", RelativeLayout.class);
    viewRlImageToPdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivExtractImage = Utils.findRequiredViewAsType(source, R.id.ivExtractImage, "field 'ivExtractImage'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlExtractImage, "field 'rlExtractImage' and method 'onViewClicked'");
    target.rlExtractImage = Utils.castView(view, R.id.rlExtractImage, "field 'rlExtractImage'", RelativeLayout.class);
    viewRlExtractImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivExtractText = Utils.findRequiredViewAsType(source, R.id.ivExtractText, "field 'ivExtractText'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rlExtractText, "field 'rlExtractText' and method 'onViewClicked'");
    target.rlExtractText = Utils.castView(view, R.id.rlExtractText, "field 'rlExtractText'", RelativeLayout.class);
    viewRlExtractText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivGenerated = Utils.findRequiredViewAsType(source, R.id.ivGenerated, "field 'ivGenerated'", AppCompatImageView.class);
    // The last clickable row; from here on, all fourteen view fields of this class are non-null
    // until unbind runs.
    view = Utils.findRequiredView(source, R.id.rlGenerated, "field 'rlGenerated' and method 'onViewClicked'");
    target.rlGenerated = Utils.castView(view, R.id.rlGenerated, "field 'rlGenerated'", RelativeLayout.class);
    viewRlGenerated = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so the binding no longer references the activity even though
    // unbind continues with the local copy.
    this.target = null;

    // Nulling every bound field stops the activity from keeping views of the discarded layout
    // reachable through its own fields.
    target.svData = null;
    target.rlAds = null;
    target.ivInApp = null;
    target.tvToolbarTitle = null;
    target.ivEnd = null;
    target.tbMain = null;
    target.ivAppCenter = null;
    target.rlMain = null;
    target.ivLogo = null;
    target.tvTitleAdFree = null;
    target.rlAdFree = null;
    target.ivMerge = null;
    target.rlMerge = null;
    target.ivSplit = null;
    target.rlSplit = null;
    target.ivDeletePage = null;
    target.rlDeletePage = null;
    target.ivExtractPage = null;
    target.rlExtractPage = null;
    target.ivProtect = null;
    target.rlProtect = null;
    target.ivRotate = null;
    target.rlRotate = null;
    target.ivWaterMark = null;
    target.rlWaterMark = null;
    target.ivImageToPdf = null;
    target.rlImageToPdf = null;
    target.ivExtractImage = null;
    target.rlExtractImage = null;
    target.ivExtractText = null;
    target.rlExtractText = null;
    target.ivGenerated = null;
    target.rlGenerated = null;

    // Removing the listener matters because each anonymous listener captured target, so the view
    // could otherwise keep the activity reachable and still route taps into it after unbind.
    viewIvInApp.setOnClickListener(null);
    viewIvInApp = null;
    viewIvEnd.setOnClickListener(null);
    viewIvEnd = null;
    viewIvAppCenter.setOnClickListener(null);
    viewIvAppCenter = null;
    viewRlMerge.setOnClickListener(null);
    viewRlMerge = null;
    viewRlSplit.setOnClickListener(null);
    viewRlSplit = null;
    viewRlDeletePage.setOnClickListener(null);
    viewRlDeletePage = null;
    viewRlExtractPage.setOnClickListener(null);
    viewRlExtractPage = null;
    viewRlProtect.setOnClickListener(null);
    viewRlProtect = null;
    viewRlRotate.setOnClickListener(null);
    viewRlRotate = null;
    viewRlWaterMark.setOnClickListener(null);
    viewRlWaterMark = null;
    viewRlImageToPdf.setOnClickListener(null);
    viewRlImageToPdf = null;
    viewRlExtractImage.setOnClickListener(null);
    viewRlExtractImage = null;
    viewRlExtractText.setOnClickListener(null);
    viewRlExtractText = null;
    // Last detach; once it runs, the binding holds no views and no activity and cannot be reused.
    viewRlGenerated.setOnClickListener(null);
    viewRlGenerated = null;
  }
}
