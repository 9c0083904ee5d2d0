/*
 * Connects ApplySuccessActivity's fields and click handler to views in its layout, in the
 * ButterKnife binding style. The constructor looks up three required views by id and casts each
 * onto the matching activity field. It then attaches a debouncing listener to the apply text, and
 * that listener forwards taps to the activity's onClick. unbind reverses this: it clears the
 * fields and the listener, then hands off to the base binding.
 */
package com.rallarex.tomatoclock.ui.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class ApplySuccessActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ApplySuccessActivity target;

    /**
     * Binds against the window's decor view, so every id is searched across the whole activity
     * content.
     */
    public ApplySuccessActivity_ViewBinding(ApplySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ApplySuccessActivity_ViewBinding(ApplySuccessActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mLinearCard = Utils.findRequiredViewAsType(source, R.id.applys_group_card, "field 'mLinearCard'", LinearLayout.class);
        target.mTxtRankingName = Utils.findRequiredViewAsType(source, R.id.applys_txt_rankingname, "field 'mTxtRankingName'", TextView.class);
        target.mImgEwm = Utils.findRequiredViewAsType(source, R.id.applys_img_ewm, "field 'mImgEwm'", ImageView.class);
        View view;
        // The apply text binds only a method, so it needs no cast and no activity field.
        view = Utils.findRequiredView(source, R.id.applys_txt_apply, "method 'onClick'");
        this.applyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ApplySuccessActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mLinearCard = null;
        target.mTxtRankingName = null;
        target.mImgEwm = null;
        this.applyButtonView.setOnClickListener(null);
        this.applyButtonView = null;
        super.unbind();
    }

    /**
     * Kept so that unbind can detach the listener set on the apply text.
     */
    private View applyButtonView;
}
