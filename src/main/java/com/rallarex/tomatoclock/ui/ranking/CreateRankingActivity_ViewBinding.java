/*
 * Binds CreateRankingActivity's seven view fields and routes taps on five views to its single
 * onClick, in the ButterKnife binding style. The cover image is both a field and a click target,
 * so it is found once and then cast. Every listener is a DebouncingOnClickListener, and each view
 * with a listener is kept in a field so that unbind can detach it. Calling unbind a second time
 * throws.
 */
package com.rallarex.tomatoclock.ui.ranking;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.widget.RadiuImageView;

public class CreateRankingActivity_ViewBinding extends BaseActivity_ViewBinding {

    private CreateRankingActivity target;

    /**
     * Uses the window's decor view as the root for all id lookups.
     */
    public CreateRankingActivity_ViewBinding(CreateRankingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CreateRankingActivity_ViewBinding(CreateRankingActivity target, View source) {
        super(target, source);
        this.target = target;
        View view;
        // The description names both uses, so an error for a missing view mentions the field and
        // the method.
        view = Utils.findRequiredView(source, R.id.cranking_img_cover, "field 'mImgCover' and method 'onClick'");
        // castView checks that the found view is a RadiuImageView before assigning it to the
        // field.
        target.mImgCover = Utils.castView(view, R.id.cranking_img_cover, "field 'mImgCover'", RadiuImageView.class);
        this.imgCoverView = view;
        // ButterKnife's debouncing listener shares one enabled flag across all its instances, so a
        // tap arriving right after another on any bound view is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views are only read or written by the activity, so they are found and cast without
        // listeners.
        target.mTxtAddCover = Utils.findRequiredViewAsType(source, R.id.cranking_txt_addcover, "field 'mTxtAddCover'", TextView.class);
        target.mTxtProject = Utils.findRequiredViewAsType(source, R.id.cranking_txt_title_project_value, "field 'mTxtProject'", TextView.class);
        target.mTxtStandard = Utils.findRequiredViewAsType(source, R.id.cranking_txt_title_standard_value, "field 'mTxtStandard'", TextView.class);
        target.mTxtPrice = Utils.findRequiredViewAsType(source, R.id.cranking_txt_title_charge_value, "field 'mTxtPrice'", TextView.class);
        target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.cranking_edt_title, "field 'mEdtTitle'", EditText.class);
        target.mEdtRemake = Utils.findRequiredViewAsType(source, R.id.cranking_edt_remark, "field 'mEdtRemake'", EditText.class);
        // The cancel, complete, project and standard views bind only a method, so they need no
        // cast and get no activity field.
        View view1;
        view1 = Utils.findRequiredView(source, R.id.cranking_txt_cancel, "method 'onClick'");
        this.cancelView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2;
        view2 = Utils.findRequiredView(source, R.id.cranking_txt_complete, "method 'onClick'");
        this.completeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3;
        view3 = Utils.findRequiredView(source, R.id.cranking_txt_title_project, "method 'onClick'");
        this.projectView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4;
        view4 = Utils.findRequiredView(source, R.id.cranking_txt_title_standard, "method 'onClick'");
        this.standardView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the activity's view fields and every listener this binding set, then calls the base
     * unbind last.
     */
    @Override
    public void unbind() {
        CreateRankingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mImgCover = null;
        target.mTxtAddCover = null;
        target.mTxtProject = null;
        target.mTxtStandard = null;
        target.mTxtPrice = null;
        target.mEdtTitle = null;
        target.mEdtRemake = null;
        // Each listener is detached through its saved view, which is why those views are kept as
        // fields.
        this.imgCoverView.setOnClickListener(null);
        this.imgCoverView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.completeView.setOnClickListener(null);
        this.completeView = null;
        this.projectView.setOnClickListener(null);
        this.projectView = null;
        this.standardView.setOnClickListener(null);
        this.standardView = null;
        super.unbind();
    }

    /**
     * The five views below exist only so that unbind can reach the listeners set in the
     * constructor.
     */
    private View imgCoverView;

    private View cancelView;

    private View completeView;

    private View projectView;

    private View standardView;
}
