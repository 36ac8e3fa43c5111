/*
 * Base class for the app's screens. onCreate sets the layout from getLayoutId and binds views with
 * ButterKnife, so subclasses can use their bound fields right after super.onCreate. It also
 * provides a toast helper, screen launching, and the storage permissions that subclasses request.
 */
package com.sm.pdfcreation.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.ActionListener;
import app.util.AdUtils;

import butterknife.ButterKnife;

/**
 * Every screen sets its layout from getLayoutId() and has its views bound by ButterKnife.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    protected abstract Integer getLayoutId();

    protected abstract ActionListener getPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId returns an Integer that is unboxed here, so subclasses must return a real
        // layout id.
        setContentView(getLayoutId());
        // Binding must come after setContentView, because the bound views are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);
    }

    public void showMessage(String message, boolean isLong) {
        Toast.makeText(this, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the screen and, when finish is true, closes this one.
     */
    public void launchActivity(Intent intent, boolean finish) {
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    /**
     * Readies the interstitial shown with the next screen.
     */
    public void prepareLaunch() {
        AdUtils.loadInterstitialAd(this);
    }
}
