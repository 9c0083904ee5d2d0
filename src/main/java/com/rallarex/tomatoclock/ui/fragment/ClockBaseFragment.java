/*
 * Hosts three pages in a vertical pager: a leave-phone page, the clock page in the middle, and a
 * sleep page, with the pager opening on the clock. Other components can turn swiping on or off by
 * posting "true" or "false" on a shared event-bus channel. A public listener starts a screen
 * service when the clock starts and stops it when the clock stops.
 */
package com.rallarex.tomatoclock.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rallarex.basisframe.base.BaseFragment;
import com.rallarex.tomatoclock.R;
import com.rallarex.tomatoclock.service.TopScreenService;
import com.rallarex.tomatoclock.ui.MainActivity;
import com.rallarex.tomatoclock.ui.fragment.adapter.ClockBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClockBaseFragment extends BaseFragment {

    private ClockFragment1 clockFragment;
    public final List<Fragment> fragments = new ArrayList<>();
    private ViewPager2 pager2;
    private ClockBaseAdapter clockBaseAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_clock_base;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast requires the host activity to be a MainActivity; any other host makes it
        // throw.
        MainActivity mainActivity = (MainActivity) getActivity();
    }

    @Override
    protected void initView(View view) {
        pager2 = view.findViewById(R.id.pager_base);
        // Vertical orientation means pages change by swiping up and down.
        pager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (clockBaseAdapter != null) {
            clockBaseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden changes are passed on only while the clock page is visible.
        if (clockFragment != null && clockFragment.isVisible()) {
            clockFragment.onHiddenChanged(hidden);
        }
    }

    @Override
    protected void initParams() {
        // pager2 must already be set by initView, because the two side pages receive it and the
        // adapter is attached to it here.
        clockFragment = new ClockFragment1();
        fragments.add(new LeavePhoneFragment(pager2));
        fragments.add(clockFragment);
        fragments.add(new SleepFragment(pager2));
        clockBaseAdapter = new ClockBaseAdapter(this, fragments);
        pager2.setAdapter(clockBaseAdapter);
        // Index 1 is the clock page, so it opens in the middle with a page on each side; no
        // animation is run.
        pager2.setCurrentItem(1, false);
        LiveEventBus.get("live_event_bus_clockbase", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String string) {
                if (pager2 == null) {
                    return;
                }
                // Any other string, or null, leaves swiping as it is.
                if (TextUtils.equals("true", string)) {
                    pager2.setUserInputEnabled(true);
                } else if (TextUtils.equals("false", string)) {
                    pager2.setUserInputEnabled(false);
                }
            }
        });
    }

    /**
     * Keeps the intent used to start the service so the same one can stop it later.
     */
    private Intent topScreenService;
    public OnClockStatusListener onClockStatusListener = new OnClockStatusListener() {
        @Override
        public void onClockStart() {
            if (getActivity() != null) {
                topScreenService = new Intent(getActivity(), TopScreenService.class);
                TopScreenService.Companion.start(getActivity(), topScreenService);
            }
        }

        @Override
        public void onClockStop() {
            // A stop that comes before any start does nothing, because no intent exists yet.
            if (getActivity() != null && topScreenService != null) {
                getActivity().stopService(topScreenService);
            }
        }
    };

    public interface OnClockStatusListener {
        void onClockStart();

        void onClockStop();
    }

    /**
     * Relies on the clock fragment staying at index 1 of the page list.
     */
    public void initLabelDate() {
        ((ClockFragment1) fragments.get(1)).initLabelDate();
    }

    public ViewPager2 getViewPage2() {
        return pager2;
    }
}
