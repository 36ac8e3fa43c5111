/*
 * Shows the license and credits page bundled in the app's assets in a web view, with the ivEnd
 * icon as the way back. onCreate lets the base class set up the screen before init sets the title,
 * adjusts the web view's margins and status bar, and loads the page.
 */
package com.sm.pdfcreation.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.callback.ActionListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.pdfcreation.R;

public class LicenseDetailActivity extends BaseActivity {
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.wvAll)
    WebView wvAll;
    @BindView(R.id.ivEnd)
    AppCompatImageView ivEnd;
    String assetFolder = "license";
    String pathSeparator = "/";

    private void init() {
        setUpToolbar();
        ivEnd.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        // setMargins takes pixels, so this 20 px side inset looks narrower on denser screens.
        layoutParams.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(layoutParams);
        // setStatusBarColor exists only from API 21, hence the version check; older devices keep
        // the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        loadUrl();
    }

    private void loadUrl() {
        // Passing true clears the disk cache as well as the memory cache.
        wvAll.clearCache(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        // The initial scale is given in percent. Overview mode with a wide viewport fits the page
        // to the screen width, and built-in zoom lets the user enlarge it.
        wvAll.setInitialScale(2);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        String url = "file:///android_asset".concat(pathSeparator)
                .concat(assetFolder).concat(pathSeparator).concat("license.html");
        wvAll.loadUrl(url);
    }

    private void setUpToolbar() {
        tvToolbarTitle.setText(getString(R.string.license_credits));
    }

    /**
     * No presenter is supplied for this screen.
     */
    @Override
    protected ActionListener getPresenter() {
        return null;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.comman_activity_webview_all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @OnClick(R.id.ivEnd)
    public void onViewClicked() {
        onBackPressed();
    }
}
