/*
 * Looks up the views of a lock/unlock screen under a given root view and stores them in fields of
 * a LockUnlockActivity. It also sends clicks on seven of those views to the activity's single
 * onViewClicked handler, which tells them apart by the View it receives. The constructor does all
 * the binding at once and fails fast if a required view is absent or has the wrong type. unbind
 * undoes the binding, nulls the activity's view fields and detaches the click listeners, and may
 * be called only once per instance.
 */
package com.sm.pdfcreation.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sm.pdfcreation.R;

public class LockUnlockActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound; unbind sets it to null, and that null is the marker it checks
   * to reject a second call.
   */
  private LockUnlockActivity target;

  /**
   * Keeps each clickable view separately from the activity's field so unbind can still reach the
   * view and detach its listener after the activity's fields have been nulled.
   */
  private View viewIvBack;

  private View viewCvLock;

  private View viewCvUnlock;

  private View viewCvLock1;

  private View viewCvUnlock1;

  private View viewBtnAdd;

  private View viewBtnSave;

  /**
   * source must be the root that contains every id listed below; the lookups run in order, so the
   * first missing or mistyped view stops construction and leaves the remaining fields unassigned.
   */
  public LockUnlockActivity_ViewBinding(final LockUnlockActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message when the id is not found under
    // source, naming both the field and the handler that depended on it.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    // Casts to the declared field type and throws if the inflated view is of a different class,
    // for example if the layout changes ivBack to a plain ImageView this still succeeds, but a
    // TextView would not.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so double taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same method, so adding a new clickable view here requires
        // a matching case in onViewClicked keyed on the view's id.
        target.onViewClicked(v);
      }
    });
    // Views that need no click handling combine lookup and cast in one call and are not kept in a
    // view field, since unbind has no listener to remove from them.
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.tvLock, "field 'tvLock'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.cvLock, "field 'cvLock' and method 'onViewClicked'");
    target.cvLock = Utils.castView(view, R.id.cvLock, "field 'cvLock'", CardView.class);
    viewCvLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUnlock = Utils.findRequiredViewAsType(source, R.id.tvUnlock, "field 'tvUnlock'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.cvUnlock, "field 'cvUnlock' and method 'onViewClicked'");
    target.cvUnlock = Utils.castView(view, R.id.cvUnlock, "field 'cvUnlock'", CardView.class);
    viewCvUnlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLockUnlock = Utils.findRequiredViewAsType(source, R.id.llLockUnlock, "field 'llLockUnlock'", LinearLayout.class);
    target.tvLock1 = Utils.findRequiredViewAsType(source, R.id.tvLock1, "field 'tvLock1'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.cvLock1, "field 'cvLock1' and method 'onViewClicked'");
    target.cvLock1 = Utils.castView(view, R.id.cvLock1, "field 'cvLock1'", CardView.class);
    viewCvLock1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUnlock1 = Utils.findRequiredViewAsType(source, R.id.tvUnlock1, "field 'tvUnlock1'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.cvUnlock1, "field 'cvUnlock1' and method 'onViewClicked'");
    target.cvUnlock1 = Utils.castView(view, R.id.cvUnlock1, "field 'cvUnlock1'", CardView.class);
    viewCvUnlock1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLockUnlock1 = Utils.findRequiredViewAsType(source, R.id.llLockUnlock1, "field 'llLockUnlock1'", LinearLayout.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.rlLockView = Utils.findRequiredViewAsType(source, R.id.rlLockView, "field 'rlLockView'", RelativeLayout.class);
    target.rlUnLockView = Utils.findRequiredViewAsType(source, R.id.rlUnLockView, "field 'rlUnLockView'", RelativeLayout.class);
    target.rlLockUnlockView = Utils.findRequiredViewAsType(source, R.id.rlLockUnlockView, "field 'rlLockUnlockView'", RelativeLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", AppCompatTextView.class);
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tvFilePath, "field 'tvFilePath'", AppCompatTextView.class);
    target.tvDateAndSize = Utils.findRequiredViewAsType(source, R.id.tvDateAndSize, "field 'tvDateAndSize'", AppCompatTextView.class);
    target.rlViewFile = Utils.findRequiredViewAsType(source, R.id.rlViewFile, "field 'rlViewFile'", RelativeLayout.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rlView, "field 'rlView'", RelativeLayout.class);
    // btnAdd and btnSave follow the same pattern as the card views: field assignment, a saved
    // reference for unbind, then a debounced listener.
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", AppCompatButton.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", AppCompatButton.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlBtnDelete = Utils.findRequiredViewAsType(source, R.id.rlBtnDelete, "field 'rlBtnDelete'", RelativeLayout.class);
    target.ivLogoUnlock = Utils.findRequiredViewAsType(source, R.id.ivLogoUnlock, "field 'ivLogoUnlock'", AppCompatImageView.class);
    target.tvFileNameUnlock = Utils.findRequiredViewAsType(source, R.id.tvFileNameUnlock, "field 'tvFileNameUnlock'", AppCompatTextView.class);
    target.tvFilePathUnlock = Utils.findRequiredViewAsType(source, R.id.tvFilePathUnlock, "field 'tvFilePathUnlock'", AppCompatTextView.class);
    target.tvDateAndSizeUnlock = Utils.findRequiredViewAsType(source, R.id.tvDateAndSizeUnlock, "field 'tvDateAndSizeUnlock'", AppCompatTextView.class);
    target.rlViewFileUnlock = Utils.findRequiredViewAsType(source, R.id.rlViewFileUnlock, "field 'rlViewFileUnlock'", RelativeLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    // The password inputs are bound as the edit text plus its surrounding TextInputLayout, so the
    // activity can read text from one and show errors on the other.
    target.tiEdtPasswordLock = Utils.findRequiredViewAsType(source, R.id.tiEdtPasswordLock, "field 'tiEdtPasswordLock'", TextInputEditText.class);
    target.tvLayoutPass = Utils.findRequiredViewAsType(source, R.id.tvLayoutPass, "field 'tvLayoutPass'", TextInputLayout.class);
    target.tiEdtRePassword = Utils.findRequiredViewAsType(source, R.id.tiEdtRePassword, "field 'tiEdtRePassword'", TextInputEditText.class);
    target.tvLayoutRepass = Utils.findRequiredViewAsType(source, R.id.tvLayoutRepass, "field 'tvLayoutRepass'", TextInputLayout.class);
    target.tiEdtPasswordUnlock = Utils.findRequiredViewAsType(source, R.id.tiEdtPasswordUnlock, "field 'tiEdtPasswordUnlock'", TextInputEditText.class);
    target.tvLayoutUnlock = Utils.findRequiredViewAsType(source, R.id.tvLayoutUnlock, "field 'tvLayoutUnlock'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    LockUnlockActivity target = this.target;
    // Guards against double unbinding; without the null check, a second call would reach the
    // listener-clearing lines after those fields were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that this instance no longer refers to the activity even if
    // a later line throws.
    this.target = null;

    // Nulls every field this constructor set, in the same order, so the activity holds no
    // references to views from a layout that is being discarded.
    target.ivBack = null;
    target.tvLock = null;
    target.cvLock = null;
    target.tvUnlock = null;
    target.cvUnlock = null;
    target.llLockUnlock = null;
    target.tvLock1 = null;
    target.cvLock1 = null;
    target.tvUnlock1 = null;
    target.cvUnlock1 = null;
    target.llLockUnlock1 = null;
    target.tbMain = null;
    target.rlLockView = null;
    target.rlUnLockView = null;
    target.rlLockUnlockView = null;
    target.ivLogo = null;
    target.tvFileName = null;
    target.tvFilePath = null;
    target.tvDateAndSize = null;
    target.rlViewFile = null;
    target.rlView = null;
    target.btnAdd = null;
    target.btnSave = null;
    target.rlBtnDelete = null;
    target.ivLogoUnlock = null;
    target.tvFileNameUnlock = null;
    target.tvFilePathUnlock = null;
    target.tvDateAndSizeUnlock = null;
    target.rlViewFileUnlock = null;
    target.rlAds = null;
    target.tiEdtPasswordLock = null;
    target.tvLayoutPass = null;
    target.tiEdtRePassword = null;
    target.tvLayoutRepass = null;
    target.tiEdtPasswordUnlock = null;
    target.tvLayoutUnlock = null;

    // Each listener captures the activity, so it is removed from the view before the saved
    // reference is dropped; otherwise a view that outlives the activity would still hold it.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewCvLock.setOnClickListener(null);
    viewCvLock = null;
    viewCvUnlock.setOnClickListener(null);
    viewCvUnlock = null;
    viewCvLock1.setOnClickListener(null);
    viewCvLock1 = null;
    viewCvUnlock1.setOnClickListener(null);
    viewCvUnlock1 = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
