/*
 * Binds the user-info screen's views and click handlers to a UserInfoActivity, and releases them
 * again. The constructor looks up seven display views by resource id and assigns them directly
 * into the activity's fields. It then wires six clickable views so that every tap goes to the
 * activity's single onClick(View), which must tell them apart by the view it receives. unbind may
 * run only once after binding. It clears the activity's fields, detaches and drops the listened
 * views, and then lets the base class release its own bindings.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class UserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UserInfoActivity target;

    private View view7f09069c;
    private View view7f090699;
    private View view7f090698;
    private View view7f09069d;
    private View view7f0906a2;
    private View view7f09069f;

    /**
     * The window's decor view is the lookup root, so the activity's content view must already be
     * set when this runs.
     */
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        // The base binding is built first, so its bindings exist before this class adds its own.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing from the layout
        // or the view has another type. A layout edit that drops one of these ids therefore fails
        // at bind time rather than later.
        target.mImgUserHead = Utils.findRequiredViewAsType(source, R.id.userinfo_img_head, "field 'mImgUserHead'", ImageView.class);
        target.mTxtNickName = Utils.findRequiredViewAsType(source, R.id.userinfo_txt_nickname, "field 'mTxtNickName'", TextView.class);
        target.mTxtMobileNum = Utils.findRequiredViewAsType(source, R.id.userinfo_txt_mobilenum, "field 'mTxtMobileNum'", TextView.class);
        target.mTxtBindWX = Utils.findRequiredViewAsType(source, R.id.userinfo_txt_isbindwx, "field 'mTxtBindWX'", TextView.class);
        target.mTxtUID = Utils.findRequiredViewAsType(source, R.id.userinfo_txt_uid, "field 'mTxtUID'", TextView.class);
        target.mTxtEndDate = Utils.findRequiredViewAsType(source, R.id.userinfo_txt_enddate, "field 'mTxtEndDate'", TextView.class);
        target.mGroupEndDate = Utils.findRequiredViewAsType(source, R.id.userinfo_group_enddate, "field 'mGroupEndDate'", LinearLayout.class);
        // Each clickable view is kept in its own field so that unbind can remove exactly the
        // listener set here. The description string names the target method in the error raised if
        // the id is missing.
        view7f09069c = Utils.findRequiredView(source, R.id.userinfo_group_userhead, "method 'onClick'");
        // A debouncing listener ignores further taps, on this view or any other debouncing view,
        // until the main thread re-enables them after the current click. Quick double taps
        // therefore reach onClick once.
        view7f09069c.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view7f090699 = Utils.findRequiredView(source, R.id.userinfo_group_nickname, "method 'onClick'");
        view7f090699.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view7f090698 = Utils.findRequiredView(source, R.id.userinfo_group_mobilenum, "method 'onClick'");
        view7f090698.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view7f09069d = Utils.findRequiredView(source, R.id.userinfo_group_wx, "method 'onClick'");
        view7f09069d.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view7f0906a2 = Utils.findRequiredView(source, R.id.userinfo_txt_lginout, "method 'onClick'");
        view7f0906a2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view7f09069f = Utils.findRequiredView(source, R.id.userinfo_txt_cancellation, "method 'onClick'");
        view7f09069f.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // The field is read into a local and nulled before anything else, so a second unbind fails
        // fast instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgUserHead = null;
        target.mTxtNickName = null;
        target.mTxtMobileNum = null;
        target.mTxtBindWX = null;
        target.mTxtUID = null;
        target.mTxtEndDate = null;
        target.mGroupEndDate = null;

        // Listeners are removed before the references are dropped. The views may outlive this
        // binding, and otherwise they would keep anonymous listeners that capture the activity.
        view7f09069c.setOnClickListener(null);
        view7f09069c = null;
        view7f090699.setOnClickListener(null);
        view7f090699 = null;
        view7f090698.setOnClickListener(null);
        view7f090698 = null;
        view7f09069d.setOnClickListener(null);
        view7f09069d = null;
        view7f0906a2.setOnClickListener(null);
        view7f0906a2 = null;
        view7f09069f.setOnClickListener(null);
        view7f09069f = null;

        // The base class is unbound last, the reverse of the constructor, where it was bound
        // first.
        super.unbind();
    }
}
