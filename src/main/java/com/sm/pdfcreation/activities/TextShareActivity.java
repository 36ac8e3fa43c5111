/*
 * Shows a piece of text passed in through the launching Intent and lets the user share it through
 * the system chooser. onCreate loads a native ad into its frame and then runs init. init adjusts
 * the toolbar, reads the "text" extra into selectedText and puts it on screen. The toolbar's
 * delete icon is reused as a share button, and clicks on it and on the back icon go through
 * onViewClicked. The activity acts as its own ActionListener, and onActionPerformed loads the
 * native ad again.
 */
package com.sm.pdfcreation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.callback.ActionListener;
import app.util.AdUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.pdfcreation.R;

public class TextShareActivity extends BaseActivity implements ActionListener {

    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.spinnerFolder)
    Spinner spinnerFolder;
    @BindView(R.id.tvSelectionCount)
    AppCompatTextView tvSelectionCount;
    @BindView(R.id.ivSelectAll)
    AppCompatImageView ivSelectAll;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvText)
    AppCompatTextView tvText;
    @BindView(R.id.scrollViewText)
    ScrollView scrollViewText;
    @BindView(R.id.flNativeAd)
    FrameLayout flNativeAd;

    /**
     * Stays null when the Intent has no "text" extra, in which case the text view shows nothing
     * and the share carries no text.
     */
    private String selectedText;

    /**
     * The toolbar is changed before the text is loaded, and loadTextFromIntent must run before
     * showText, or the view would show null.
     */
    private void init() {
        tvToolbarTitle.setVisibility(View.VISIBLE);
        ivDelete.setVisibility(View.VISIBLE);
        spinnerFolder.setVisibility(View.GONE);

        tvToolbarTitle.setText(R.string.text_extracted);
        // Only the icon changes; the view keeps its ivDelete id, so onViewClicked maps that id to
        // sharing.
        ivDelete.setImageResource(R.drawable.ic_share_app);
        loadTextFromIntent();
        showText();
    }

    private void loadTextFromIntent() {
        if (getIntent().hasExtra("text"))
            selectedText = getIntent().getStringExtra("text");
    }

    private void showText() {
        tvText.setText(selectedText);
    }

    /**
     * Wrapping the send intent in a chooser makes the system show the app picker under the
     * share_using title.
     */
    private void shareText() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
        sendIntent.putExtra(Intent.EXTRA_TEXT, selectedText);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_using)));
    }


    @Override
    protected ActionListener getPresenter() {
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_text_share;
    }

    /**
     * Reloads the same native ad frame that onCreate fills.
     */
    @Override
    public void onActionPerformed() {
        AdUtils.loadNativeAd(flNativeAd, true, this);
    }

    /**
     * The bound views are used right after super.onCreate returns, so binding must be done by then
     * or these calls would hit null fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdUtils.loadNativeAd(flNativeAd, true, this);

        init();
    }

    /**
     * Any other id falls through the switch and is ignored.
     */
    @OnClick({R.id.ivBack, R.id.ivDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivDelete:
                shareText();
                break;
        }
    }
}
