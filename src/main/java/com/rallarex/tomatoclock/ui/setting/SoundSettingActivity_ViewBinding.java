/*
 * Binds the sound-setting screen's switch and recycler view into the activity's fields, searching
 * a given view tree (the window's decor view by default), and clears them again on unbind, which
 * may run only once.
 */
package com.rallarex.tomatoclock.ui.setting;

import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.tomatoclock.R;

/**
 * desc   :开启提示音设置界面的绑定布局
 */
public class SoundSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SoundSettingActivity target;

    public SoundSettingActivity_ViewBinding(SoundSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SoundSettingActivity_ViewBinding(SoundSettingActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing id or a view of another type makes this lookup fail; the quoted field name
        // labels that error.
        target.mSwOpen = Utils.findRequiredViewAsType(source, R.id.sounds_sw_open, "field 'mSwOpen'", Switch.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.sounds_recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SoundSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes any second unbind call throw above.
        this.target = null;

        target.mSwOpen = null;
        target.mRecycler = null;

        super.unbind();
    }
}
