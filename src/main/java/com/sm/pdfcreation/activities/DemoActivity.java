/*
 * Shows a promotional screen built from ad data saved in a local file. init reads that file's
 * JSON, parses it with Gson into an AdDataResponse, and fills the logo, description, name and
 * button text from its ChangeStatus. Tapping tvNavigate opens the ChangeStatus Play Store URL, and
 * tapping tvSkip starts MainActivity and closes this screen. Back leaves the whole task instead of
 * going to an earlier screen.
 */
package com.sm.pdfcreation.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.callback.ActionListener;
import app.util.PdfFiles;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.module.model.AdDataResponse;
import com.common.module.model.ChangeStatus;
import com.google.gson.Gson;
import com.sm.pdfcreation.R;

public class DemoActivity extends BaseActivity {

    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;
    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    /**
     * Set in init and read again in the click handler to get the Play Store URL.
     */
    AdDataResponse adData;

    private void init() {
        String adJson = PdfFiles.readDataFile(this);
        adData = new Gson().fromJson(adJson, AdDataResponse.class);
        ChangeStatus changeStatus = adData.getChangeStatus();
        try {
            // A logo load failure is caught and printed, so the description and button texts below
            // are still filled.
            Glide.with(this).load(changeStatus.getAppLogo()).into(ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDescription.setText(changeStatus.getDescription());

        // Button text may hold "name##label"
        if (changeStatus.getButtonText().split("##").length == 2) {
            // For example, "Reader##Open" puts "Reader" in tvName and "Open" in tvNavigate. Any
            // other split count, such as no separator or three parts, puts the whole text in
            // tvNavigate and leaves tvName as it is.
            String[] parts = changeStatus.getButtonText().split("##");
            tvName.setText(parts[0]);
            tvNavigate.setText(parts[1]);
        } else
            tvNavigate.setText(changeStatus.getButtonText());

    }

    @Override
    protected ActionListener getPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_demo;
    }

    @Override
    public void onBackPressed() {
        // finishAffinity also finishes the activities below this one in the task, so back exits
        // instead of returning to them.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Has an empty body. Its binding runs it just before the View overload on tvNavigate clicks,
     * so it has no effect.
     */
    @OnClick(R.id.tvNavigate)
    public void onViewClicked() {
    }

    @OnClick({R.id.tvNavigate, R.id.tvSkip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSkip:
                goToMain();
                break;
            case R.id.tvNavigate:
                openUrl(adData.getChangeStatus().getPlayStoreUrl());
                break;
        }
    }

    private void openUrl(String url) {
        // TextUtils.isEmpty also covers null, so a missing URL does nothing. If starting the
        // activity fails, for example because no app handles the URL, the exception is swallowed.
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } catch (Exception e) {
            }
        }
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // This flag lets MainActivity tell it was opened from this screen. finish then takes this
        // screen off the back stack.
        intent.putExtra("comeFromDemo", true);
        startActivity(intent);
        finish();

    }
}
