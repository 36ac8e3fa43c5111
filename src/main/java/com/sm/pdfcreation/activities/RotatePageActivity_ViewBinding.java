/*
 * Binds RotatePageActivity's annotated view fields and its click handler to the inflated layout,
 * and releases them again. The constructor looks up each required view by id in source, casts it
 * to the declared field type and assigns it to the target. The back, add and save views also get
 * debounced click listeners that all call onViewClicked with the clicked view. Those three views
 * are kept in fields so unbind can remove their listeners after clearing the target's fields, and
 * unbind works once per binding, throwing IllegalStateException on a second call.
 */
package com.sm.pdfcreation.activities;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.pdfcreation.R;

public class RotatePageActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private RotatePageActivity target;

    /**
     * This and the next two fields exist only so unbind can detach the click listeners set in the
     * constructor.
     */
    private View ivBackView;

    private View btnAddView;

    private View btnSaveView;

    public RotatePageActivity_ViewBinding(final RotatePageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing from source, so
        // a layout lacking any of these views cannot be bound.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        // The debouncing listener ignores a click that arrives right after another, so a double
        // tap does not call onViewClicked twice at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are found and cast in a single call, with no local
        // reference kept.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.tvSelectionCount = Utils.findRequiredViewAsType(source, R.id.tvSelectionCount, "field 'tvSelectionCount'", AppCompatTextView.class);
        target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.ivSelectAll, "field 'ivSelectAll'", AppCompatImageView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        target.tvPageNumberForRotate = Utils.findRequiredViewAsType(source, R.id.tvPageNumberForRotate, "field 'tvPageNumberForRotate'", AppCompatTextView.class);
        target.tvHintRotate = Utils.findRequiredViewAsType(source, R.id.tvHintRotate, "field 'tvHintRotate'", AppCompatTextView.class);
        target.rlRotate = Utils.findRequiredViewAsType(source, R.id.rlRotate, "field 'rlRotate'", RelativeLayout.class);
        target.rlViewRotate = Utils.findRequiredViewAsType(source, R.id.rlViewRotate, "field 'rlViewRotate'", RelativeLayout.class);
        target.rbAllRotatePage = Utils.findRequiredViewAsType(source, R.id.rbAllRotatePage, "field 'rbAllRotatePage'", AppCompatRadioButton.class);
        target.rbSpecificRotatePage = Utils.findRequiredViewAsType(source, R.id.rbSpecificRotatePage, "field 'rbSpecificRotatePage'", AppCompatRadioButton.class);
        target.rgRotatePage = Utils.findRequiredViewAsType(source, R.id.rgRotatePage, "field 'rgRotatePage'", RadioGroup.class);
        target.edtPageNumberRotate = Utils.findRequiredViewAsType(source, R.id.edtPageNumberRotate, "field 'edtPageNumberRotate'", AppCompatEditText.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", AppCompatTextView.class);
        target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tvFilePath, "field 'tvFilePath'", AppCompatTextView.class);
        target.tvDateAndSize = Utils.findRequiredViewAsType(source, R.id.tvDateAndSize, "field 'tvDateAndSize'", AppCompatTextView.class);
        target.rlViewFile = Utils.findRequiredViewAsType(source, R.id.rlViewFile, "field 'rlViewFile'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onViewClicked'");
        target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", AppCompatButton.class);
        btnAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", AppCompatButton.class);
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlBtnDelete = Utils.findRequiredViewAsType(source, R.id.rlBtnDelete, "field 'rlBtnDelete'", RelativeLayout.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the target before clearing the field, so the rest of the method still has it and
        // any later call sees null and throws.
        RotatePageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.tvSelectionCount = null;
        target.ivSelectAll = null;
        target.ivDelete = null;
        target.tbMain = null;
        target.tvPageNumberForRotate = null;
        target.tvHintRotate = null;
        target.rlRotate = null;
        target.rlViewRotate = null;
        target.rbAllRotatePage = null;
        target.rbSpecificRotatePage = null;
        target.rgRotatePage = null;
        target.edtPageNumberRotate = null;
        target.ivLogo = null;
        target.tvFileName = null;
        target.tvFilePath = null;
        target.tvDateAndSize = null;
        target.rlViewFile = null;
        target.btnAdd = null;
        target.btnSave = null;
        target.rlBtnDelete = null;
        target.rlAds = null;

        // Detaching the listeners drops their references to the activity, and nulling the views
        // completes the release.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnAddView.setOnClickListener(null);
        btnAddView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
