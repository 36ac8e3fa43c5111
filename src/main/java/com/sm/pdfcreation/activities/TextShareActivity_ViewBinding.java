/*
 * Connects the text-share screen's layout views to the fields of a TextShareActivity using
 * ButterKnife, and sends clicks on the back and delete icons to its onViewClicked. The constructor
 * finds each required view in the root view, checks its type and assigns it to the activity. It
 * keeps the two clickable views in its own fields. unbind clears the activity's fields, detaches
 * both listeners and refuses a second call.
 */
package com.sm.pdfcreation.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.pdfcreation.R;

public class TextShareActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; its null state is how a repeated unbind is
   * detected.
   */
  private TextShareActivity target;

  /**
   * The two view fields keep the clickable views so their listeners can be removed after the
   * activity's fields are cleared.
   */
  private View viewIvBack;

  private View viewIvDelete;

  /**
   * Any missing id or mismatched view type makes construction throw, so a successful bind leaves
   * every listed field non-null.
   */
  public TextShareActivity_ViewBinding(final TextShareActivity target, View source) {
    this.target = target;

    View view;
    // The message string names the field and method only for the exception that a missing view
    // raises.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // The debouncing listener drops a repeated click that arrives before clicks are re-enabled, so
    // a quick double tap shares or goes back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // The spinner is still required in the layout even though the activity hides it.
    target.spinnerFolder = Utils.findRequiredViewAsType(source, R.id.spinnerFolder, "field 'spinnerFolder'", Spinner.class);
    target.tvSelectionCount = Utils.findRequiredViewAsType(source, R.id.tvSelectionCount, "field 'tvSelectionCount'", AppCompatTextView.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.ivSelectAll, "field 'ivSelectAll'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", AppCompatTextView.class);
    target.scrollViewText = Utils.findRequiredViewAsType(source, R.id.scrollViewText, "field 'scrollViewText'", ScrollView.class);
    target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
  }

  /**
   * Nulling the fields lets the activity drop its view references once the screen is torn down.
   */
  @Override
  public void unbind() {
    TextShareActivity target = this.target;
    // A second call fails here instead of reaching the listener fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.spinnerFolder = null;
    target.tvSelectionCount = null;
    target.ivSelectAll = null;
    target.ivDelete = null;
    target.tbMain = null;
    target.tvText = null;
    target.scrollViewText = null;
    target.flNativeAd = null;

    // Both listeners captured the activity, so removing them stops the views from keeping it
    // reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
  }
}
