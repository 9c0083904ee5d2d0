/*
 * Connects SendPosterActivity to its layout. The constructor looks up each required view inside
 * source, stores the typed ones in the activity's fields, and gives each clickable view a
 * debouncing listener that forwards the tap to target.onClick. The five clickable views are also
 * kept in this binding's own fields so that unbind can detach their listeners. unbind then clears
 * the activity's view fields and the base binding, and it may succeed only once.
 */
package com.rallarex.tomatoclock.ui.poster;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

public class SendPosterActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SendPosterActivity target;
    private View view7f0904bc;
    private View view7f0904b8;
    private View view7f0904ba;
    private View view7f0904bb;
    private View view7f0904b9;

    /**
     * Binds against the activity's decor view, so every id is looked up across the whole window.
     */
    public SendPosterActivity_ViewBinding(SendPosterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView fails with an error that quotes the given field or method text when an id
     * is missing from source. A layout that drops one of these ids therefore breaks at
     * construction time, not later.
     */
    public SendPosterActivity_ViewBinding(final SendPosterActivity target, View source) {
        super(target, source);
        this.target = target;
        // This view both fills mTxtShort and routes clicks, which is why its description names a
        // field and a method.
        View view = Utils.findRequiredView(source, R.id.sendp_txt_short, "field 'mTxtShort' and method 'onClick'");
        target.mTxtShort = Utils.castView(view, R.id.sendp_txt_short, "field 'mTxtShort'", TextView.class);
        this.view7f0904bc = view;
        // DebouncingOnClickListener ignores rapid repeat taps. All five listeners call the same
        // target.onClick, so that method must tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.sendp_txt_long, "field 'mTxtLong' and method 'onClick'");
        target.mTxtLong = Utils.castView(view2, R.id.sendp_txt_long, "field 'mTxtLong'", TextView.class);
        this.view7f0904b8 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Plain views: no cast and no click handling.
        target.mLineShort = Utils.findRequiredView(source, R.id.sendp_line_short, "field 'mLineShort'");
        target.mLineLong = Utils.findRequiredView(source, R.id.sendp_line_long, "field 'mLineLong'");
        target.mImgShort = Utils.findRequiredViewAsType(source, R.id.sendp_img_shortimg, "field 'mImgShort'", ImageView.class);
        target.mImgLong = Utils.findRequiredViewAsType(source, R.id.sendp_img_longimg, "field 'mImgLong'", ImageView.class);
        target.mGroupLong = Utils.findRequiredViewAsType(source, R.id.sendp_group_long, "field 'mGroupLong'", ScrollView.class);
        target.mNScrollViewShort = Utils.findRequiredViewAsType(source, R.id.group_scroll_short, "field 'mNScrollViewShort'", NestedScrollView.class);
        // The share and save buttons only route clicks and are not stored on the activity.
        View view3 = Utils.findRequiredView(source, R.id.sendp_txt_sharewx, "method 'onClick'");
        this.view7f0904ba = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.sendp_txt_sharewxmoment, "method 'onClick'");
        this.view7f0904bb = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.sendp_txt_save, "method 'onClick'");
        this.view7f0904b9 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied locally and the field is nulled first, so a second unbind sees null
        // and throws IllegalStateException instead of touching cleared views.
        SendPosterActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mTxtShort = null;
            target.mTxtLong = null;
            target.mLineShort = null;
            target.mLineLong = null;
            target.mImgShort = null;
            target.mImgLong = null;
            target.mGroupLong = null;
            target.mNScrollViewShort = null;
            // Clearing each listener releases the anonymous listener object, which holds a
            // reference to the activity.
            this.view7f0904bc.setOnClickListener(null);
            this.view7f0904bc = null;
            this.view7f0904b8.setOnClickListener(null);
            this.view7f0904b8 = null;
            this.view7f0904ba.setOnClickListener(null);
            this.view7f0904ba = null;
            this.view7f0904bb.setOnClickListener(null);
            this.view7f0904bb = null;
            this.view7f0904b9.setOnClickListener(null);
            this.view7f0904b9 = null;
            // The base binding is released last, after this class's own fields.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
