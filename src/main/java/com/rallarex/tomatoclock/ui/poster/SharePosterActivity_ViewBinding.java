/*
 * Binds SharePosterActivity's fields to views in its layout and sends clicks on four of those
 * views to the activity's single onClick method. The constructor finds each view by resource id
 * under the source view, casts it to the field's type and stores it on the target. unbind later
 * nulls those same fields and detaches the listeners. The binding holds the target and the four
 * clickable views between the two calls, so unbind must follow construction exactly once. The base
 * class binding is set up first and torn down last.
 */
package com.rallarex.tomatoclock.ui.poster;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class SharePosterActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Held until unbind. A null here afterwards marks the binding as cleared, which is how a
     * second unbind call is detected.
     */
    private SharePosterActivity target;

    /**
     * The four clickable views are kept only so unbind can remove their click listeners; the other
     * views stay reachable through the target's fields.
     */
    private View imgDeleteRikeView;
    private View imgDeleteFocusView;
    private View imgShareView;
    private View imgResetView;


    /**
     * Uses the window's decor view as the search root, so every id below may sit anywhere in the
     * activity's window hierarchy.
     */
    public SharePosterActivity_ViewBinding(SharePosterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SharePosterActivity_ViewBinding(SharePosterActivity target, View source) {
        // The superclass binds its own fields from the same source before this class adds the
        // poster-specific ones.
        super(target, source);
        this.target = target;
        // Each findRequired call fails with an exception naming the quoted field when the id is
        // missing, so a layout that drops one of these ids breaks at construction rather than
        // later with a null field.
        target.mNScrollView = Utils.findRequiredViewAsType(source,R.id.sposter_scroll,"field 'mNScrollView'", NestedScrollView.class);

        // The view is looked up once and used twice: cast into the typed field, and kept untyped
        // for listener cleanup.
        View imgDeleteRikeV = Utils.findRequiredView(source,R.id.sposter_img_delete_rike,"field 'mImgDeleteRike' and method 'onClick'");
        target.mImgDeleteRike = Utils.castView(imgDeleteRikeV,R.id.sposter_img_delete_rike,"field 'mImgDeleteRike'", ImageView.class);
        imgDeleteRikeView = imgDeleteRikeV;
        // The debouncing listener drops repeat clicks that arrive before the previous click has
        // been handled. It passes the view to onClick, which must tell the views apart by id
        // because all four clickable views share it.
        imgDeleteRikeV.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View imgDeleteFocusV = Utils.findRequiredView(source,R.id.sposter_img_delete_focus,"field 'mImgDeleteFocus' and method 'onClick'");
        target.mImgDeleteFocus = Utils.castView(imgDeleteFocusV,R.id.sposter_img_delete_focus,"field 'mImgDeleteFocus'", ImageView.class);
        imgDeleteFocusView = imgDeleteFocusV;
        imgDeleteFocusV.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mTxtUserName = Utils.findRequiredViewAsType(source,R.id.sposter_txt_username,"field 'mTxtUserName'", TextView.class);
        target.mTxtDataUpdateTime = Utils.findRequiredViewAsType(source,R.id.sposter_txt_datatime,"field 'mTxtDataUpdateTime'", TextView.class);
        target.mTxtTodyCNum = Utils.findRequiredViewAsType(source,R.id.sposter_txt_today_calendar_num,"field 'mTxtTodyCNum'", TextView.class);
        target.mTxtTodyTNum = Utils.findRequiredViewAsType(source,R.id.sposter_txt_today_todo_num,"field 'mTxtTodyTNum'", TextView.class);
        target.mTxt7dyCNum = Utils.findRequiredViewAsType(source,R.id.sposter_txt_7day_calendar_num,"field 'mTxt7dyCNum'", TextView.class);
        target.mTxt7dyTNum = Utils.findRequiredViewAsType(source,R.id.sposter_txt_7day_todo_num,"field 'mTxt7dyTNum'", TextView.class);
        target.mRecyclerWeek = Utils.findRequiredViewAsType(source,R.id.sposter_recycler_week,"field 'mRecyclerWeek'", RecyclerView.class);
        target.mTxtCtTitle = Utils.findRequiredViewAsType(source,R.id.sposter_txt_group_cttitle,"field 'mTxtCtTitle'", TextView.class);
        target.mTxtCtDay = Utils.findRequiredViewAsType(source,R.id.sposter_txt_1ct_day,"field 'mTxtCtDay'", TextView.class);
        target.mTxtCtWeek = Utils.findRequiredViewAsType(source,R.id.sposter_txt_1ct_week,"field 'mTxtCtWeek'", TextView.class);
        target.mTxtCtDate = Utils.findRequiredViewAsType(source,R.id.sposter_txt_1ct_date,"field 'mTxtCtDate'", TextView.class);
        target.mRecycler1CT = Utils.findRequiredViewAsType(source,R.id.sposter_recycler_1ct,"field 'mRecycler1CT'", RecyclerView.class);
        target.mRecyclerFocusWeek = Utils.findRequiredViewAsType(source,R.id.sposter_recycler_week_focus,"field 'mRecyclerFocusWeek'", RecyclerView.class);
        target.mRecyclerFocus = Utils.findRequiredViewAsType(source,R.id.sposter_recycler_focus,"field 'mRecyclerFocus'", RecyclerView.class);
        target.mGroupRike = Utils.findRequiredViewAsType(source,R.id.sposter_group_rike,"field 'mGroupRike'", Group.class);
        target.mGroupFocus = Utils.findRequiredViewAsType(source,R.id.sposter_group_focus,"field 'mGroupFocus'", Group.class);
        // The qrcode group is bound as a ConstraintLayout rather than a Group, so the cast check
        // expects that id to be a ConstraintLayout in the layout.
        target.mGroupQrcode = Utils.findRequiredViewAsType(source,R.id.sposter_group_qrcode,"field 'mGroupQrcode'", ConstraintLayout.class);

        // Share and reset have no field on the activity; they are bound only for their clicks.
        View imgShareV = Utils.findRequiredView(source,R.id.toplayout_img_share,"method 'onClick'");
        imgShareView = imgShareV;
        imgShareV.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        View imgResetV = Utils.findRequiredView(source,R.id.toplayout_img_reset,"method 'onClick'");
        imgResetView = imgResetV;
        imgResetV.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SharePosterActivity target = this.target;
        // A second unbind fails here instead of touching fields that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mNScrollView = null;
        target.mImgDeleteRike = null;
        target.mImgDeleteFocus = null;
        target.mTxtUserName = null;
        target.mTxtDataUpdateTime = null;
        target.mTxtTodyCNum = null;
        target.mTxtTodyTNum = null;
        target.mTxt7dyCNum = null;
        target.mTxt7dyTNum = null;
        target.mRecyclerWeek = null;
        target.mTxtCtTitle = null;
        target.mTxtCtDay = null;
        target.mTxtCtWeek = null;
        target.mTxtCtDate = null;
        target.mRecycler1CT = null;
        target.mRecyclerFocusWeek = null;
        target.mRecyclerFocus = null;
        target.mGroupRike = null;
        target.mGroupFocus = null;
        target.mGroupQrcode = null;
        // Removing the listeners stops the views from keeping the anonymous listeners alive, and
        // those listeners capture the activity.
        imgDeleteRikeView.setOnClickListener(null);
        imgDeleteRikeView = null;
        imgDeleteFocusView.setOnClickListener(null);
        imgDeleteFocusView = null;
        imgShareView.setOnClickListener(null);
        imgShareView = null;
        imgResetView.setOnClickListener(null);
        imgResetView = null;
        // Base-class fields are cleared last, the reverse of the constructor's order.
        super.unbind();
    }
}
