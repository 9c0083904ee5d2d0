package com.rallarex.tomatoclock.ui.todo;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.basisframe.di.GlobalAppComponent;
import com.rallarex.basisframe.di.component.DaggerActivityComponent;
import com.rallarex.basisframe.di.module.ActivityModule;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.contract.TodoEventContact;
import com.rallarex.tomatoclock.presenter.TodoEventPresenter;

import java.util.List;

public class TodoEventActivity extends RxBaseActivity<TodoEventPresenter> implements TodoEventContact.IView {

    @BindView(R.id.todoe_rg)
    RadioGroup mRG;
    private WeekEventFragment weekEventFragment;
    private ListingEventFragment listingEventFragment;
    private FragmentManager fm;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_todoevent;
    }

    @Override
    protected void initParams() {
        fm = getSupportFragmentManager();
        weekEventFragment = new WeekEventFragment();
        listingEventFragment = new ListingEventFragment();
        // The week tab is shown first, before any radio button change arrives.
        switchFragment(weekEventFragment);
        mRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Ids other than the two tab buttons are ignored.
                switch (checkedId) {
                    case R.id.todoe_rb_planed:
                        switchFragment(weekEventFragment);
                        break;
                    case R.id.todoe_rb_unplan:
                        switchFragment(listingEventFragment);

                        break;
                }
            }
        });
    }

    @Override
    protected void inject() {
        DaggerActivityComponent.builder().activityModule(new ActivityModule(this)).appComponent(GlobalAppComponent.getAppComponent()).build().inject(this);
    }


    @OnClick(R.id.todoe_img_setting)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.todoe_img_setting:
                startActivity(new Intent(this, TodoSettingActivity.class));
                break;
        }
    }

    /**
     * Hides every other visible fragment, then shows the target if it was already added, or adds
     * it to the frame the first time. For example, the first switch to the listing adds it, and
     * later switches only show it. Each step is its own committed transaction.
     */
    private void switchFragment(Fragment fragment) {
        List< Fragment > fragments = fm.getFragments();
        for (Fragment frag : fragments) {
            if (!frag.equals(fragment) && !frag.isHidden()) {
                fm.beginTransaction().hide(frag).commit();
            }
        }
        if (fragment.isAdded()) {
            fm.beginTransaction().show(fragment).commit();
        } else {
            fm.beginTransaction().add(R.id.todoe_frame_layout, fragment).commit();
        }

    }
}
