package com.rallarex.tomatoclock.ui.fragment.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of the clock tab (no-phone, clock, sleep), one per given fragment, in list order.
 */
public class ClockBaseAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public ClockBaseAdapter(@NonNull Fragment fragment, List<Fragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
