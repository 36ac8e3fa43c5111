/*
 * Home screen whose rows each open one PDF tool screen through a single click handler that
 * switches on the clicked view's id. Image to PDF takes two steps: GalleryActivity is started for
 * a result, and onActivityResult forwards the returned image list to GeneratePdfOptionsActivity.
 * Back opens ExitActivity instead of closing this screen. onCreate relies on BaseActivity having
 * bound the fields before it sets the title and asks AdUtils to fill the banner container.
 */
package com.sm.pdfcreation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.callback.ActionListener;
import app.util.AdUtils;
import app.util.AppUtils;
import app.util.PdfDialogs;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.utils.CommonUtils;
import com.module.activitys.ExitActivity;
import com.sm.pdfcreation.R;
import com.sm.pdfcreation.gallery.activity.GalleryActivity;

/**
 * The home screen: one row per PDF tool, the ad-free row and the toolbar's icons.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.svData)
    ScrollView svData;
    /**
     * This is the container passed to AdUtils.loadBannerAd.
     */
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.ivInApp)
    AppCompatImageView ivInApp;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivEnd)
    AppCompatImageView ivEnd;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.ivAppCenter)
    AppCompatImageView ivAppCenter;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvTitleAdFree)
    AppCompatTextView tvTitleAdFree;
    @BindView(R.id.rlAdFree)
    RelativeLayout rlAdFree;
    @BindView(R.id.ivMerge)
    AppCompatImageView ivMerge;
    @BindView(R.id.rlMerge)
    RelativeLayout rlMerge;
    @BindView(R.id.ivSplit)
    AppCompatImageView ivSplit;
    @BindView(R.id.rlSplit)
    RelativeLayout rlSplit;
    @BindView(R.id.ivDeletePage)
    AppCompatImageView ivDeletePage;
    @BindView(R.id.rlDeletePage)
    RelativeLayout rlDeletePage;
    @BindView(R.id.ivExtractPage)
    AppCompatImageView ivExtractPage;
    @BindView(R.id.rlExtractPage)
    RelativeLayout rlExtractPage;
    @BindView(R.id.ivProtect)
    AppCompatImageView ivProtect;
    @BindView(R.id.rlProtect)
    RelativeLayout rlProtect;
    @BindView(R.id.ivRotate)
    AppCompatImageView ivRotate;
    @BindView(R.id.rlRotate)
    RelativeLayout rlRotate;
    @BindView(R.id.ivWaterMark)
    AppCompatImageView ivWaterMark;
    @BindView(R.id.rlWaterMark)
    RelativeLayout rlWaterMark;
    @BindView(R.id.ivImageToPdf)
    AppCompatImageView ivImageToPdf;
    @BindView(R.id.rlImageToPdf)
    RelativeLayout rlImageToPdf;
    @BindView(R.id.ivExtractImage)
    AppCompatImageView ivExtractImage;
    @BindView(R.id.rlExtractImage)
    RelativeLayout rlExtractImage;
    @BindView(R.id.ivExtractText)
    AppCompatImageView ivExtractText;
    @BindView(R.id.rlExtractText)
    RelativeLayout rlExtractText;
    @BindView(R.id.ivGenerated)
    AppCompatImageView ivGenerated;
    @BindView(R.id.rlGenerated)
    RelativeLayout rlGenerated;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected ActionListener getPresenter() {
        // There is no presenter; onViewClicked handles every action itself.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvToolbarTitle.setText(getString(R.string.app_name));
        // This must come after super.onCreate, which binds rlAds.
        AdUtils.loadBannerAd(rlAds, this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this screen stays open behind ExitActivity.
        startActivity(new Intent(this, ExitActivity.class));
    }

    /**
     * ButterKnife sends clicks on all these views to onViewClicked. A new tool row needs its id
     * both in this list and as a case in the switch.
     */
    @OnClick({R.id.ivInApp, R.id.ivEnd, R.id.ivAppCenter, R.id.rlMerge, R.id.rlSplit, R.id.rlDeletePage,
            R.id.rlExtractPage, R.id.rlProtect, R.id.rlRotate, R.id.rlWaterMark, R.id.rlImageToPdf,
            R.id.rlExtractImage, R.id.rlExtractText, R.id.rlGenerated})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivInApp:
                // The toolbar's in-app icon only opens a dialog here.
                PdfDialogs.showAdFreePendingDialog(this);
                break;
            case R.id.ivEnd:
                startActivity(new Intent(this, LicenseDetailActivity.class));
                break;
            case R.id.ivAppCenter:
                AppUtils.openPlayStore(this);
                break;
            case R.id.rlGenerated:
                // "isMain" marks the home screen as the caller: no ad on opening, one on leaving.
                launchActivity(new Intent(this, AllFolderPdfActivity.class).putExtra("isMain", true), false);
                break;
            case R.id.rlMerge:
                // Passing false to launchActivity keeps the home screen in the back stack, so
                // pressing back in a tool returns here.
                launchActivity(new Intent(this, MergePdfActivity.class), false);
                break;
            case R.id.rlSplit:
                launchActivity(new Intent(this, SplitPdfActivity.class), false);
                break;
            case R.id.rlDeletePage:
                launchActivity(new Intent(this, DeletePageActivity.class), false);
                break;
            case R.id.rlExtractPage:
                launchActivity(new Intent(this, ExtractPageActivity.class), false);
                break;
            case R.id.rlRotate:
                launchActivity(new Intent(this, RotatePageActivity.class), false);
                break;
            case R.id.rlExtractText:
                launchActivity(new Intent(this, ExtractTextActivity.class), false);
                break;
            case R.id.rlExtractImage:
                launchActivity(new Intent(this, PdfToImageActivity.class), false);
                break;
            case R.id.rlProtect:
                launchActivity(new Intent(this, LockUnlockActivity.class), false);
                break;
            case R.id.rlWaterMark:
                launchActivity(new Intent(this, WaterMarkActivity.class), false);
                break;
            case R.id.rlImageToPdf:
                // The request code 1001 ties this call to the check in onActivityResult, so both
                // must change together.
                startActivityForResult(new Intent(this, GalleryActivity.class), 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns its list only when it ends with ACTION_DONE.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            // The list is passed on as received. If the extra is missing,
            // GeneratePdfOptionsActivity receives a null list.
            Intent intent = new Intent(this, GeneratePdfOptionsActivity.class);
            intent.putParcelableArrayListExtra(CommonUtils.imagesList, data.getParcelableArrayListExtra(CommonUtils.imagesList));
            // The home screen stays open, so back returns here after generating.
            launchActivity(intent, false);
        }
    }
}
