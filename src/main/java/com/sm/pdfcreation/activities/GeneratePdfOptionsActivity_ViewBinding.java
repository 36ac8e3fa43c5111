/*
 * Wires GeneratePdfOptionsActivity's annotated view fields and its onClick method to the inflated
 * layout, and undoes that wiring in unbind. The constructor looks up each view by id under source,
 * casts it to the field's type and stores it on the target. ivBack and btnSave also get click
 * listeners that forward to target.onClick. unbind may run only once after construction: it clears
 * the target reference, nulls each field and detaches both listeners.
 */
package com.sm.pdfcreation.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sm.pdfcreation.R;

/**
 * Holds the target only until unbind, so a bound activity is not kept reachable through this
 * object afterwards.
 */
public class GeneratePdfOptionsActivity_ViewBinding implements Unbinder {
    private GeneratePdfOptionsActivity target;

    /**
     * These are kept so unbind can remove the listeners after the target's own fields have been
     * nulled.
     */
    private View ivBackView;
    private View btnSaveView;

    public GeneratePdfOptionsActivity_ViewBinding(GeneratePdfOptionsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException quoting this field and method when the
        // layout has no such id, so a missing view fails at bind time rather than at first use.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        // The debouncing listener drops taps that arrive before clicks are re-enabled on the main
        // thread after the current one, which filters out rapid double taps such as a second Save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // findRequiredViewAsType does the lookup and the cast together, failing with the quoted
        // description if either step fails.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.tvSelectionCount = Utils.findRequiredViewAsType(source, R.id.tvSelectionCount, "field 'tvSelectionCount'", AppCompatTextView.class);
        target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.ivSelectAll, "field 'ivSelectAll'", AppCompatImageView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", AppCompatButton.class);
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvTitleFilename = Utils.findRequiredViewAsType(source, R.id.tvTitleFilename, "field 'tvTitleFilename'", AppCompatTextView.class);
        target.edtFileName = Utils.findRequiredViewAsType(source, R.id.edtFileName, "field 'edtFileName'", AppCompatEditText.class);
        target.chPassword = Utils.findRequiredViewAsType(source, R.id.chPassword, "field 'chPassword'", AppCompatCheckBox.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        target.tiEdtPassword = Utils.findRequiredViewAsType(source, R.id.tiEdtPassword, "field 'tiEdtPassword'", TextInputEditText.class);
        target.tvLayout = Utils.findRequiredViewAsType(source, R.id.tvLayout, "field 'tvLayout'", TextInputLayout.class);
        target.rlPass = Utils.findRequiredViewAsType(source, R.id.rlPass, "field 'rlPass'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GeneratePdfOptionsActivity target = this.target;
        // A second unbind call fails here instead of reaching views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.tvSelectionCount = null;
        target.ivSelectAll = null;
        target.ivDelete = null;
        target.tbMain = null;
        target.btnSave = null;
        target.tvTitleFilename = null;
        target.edtFileName = null;
        target.chPassword = null;
        target.rlAds = null;
        target.tiEdtPassword = null;
        target.tvLayout = null;
        target.rlPass = null;

        // Detaching the listeners releases the anonymous classes that capture the target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
