/*
 * Declares the fragment-level injection graph. It takes shared objects from an AppComponent and
 * the host Activity and Fragment from a FragmentModule, and it lists the five fragment types it
 * can fill; DaggerFragmentComponent implements it.
 */
package com.rallarex.basisframe.di.component;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.rallarex.basisframe.di.module.FragmentModule;
import com.rallarex.tomatoclock.ui.fragment.ClockFragment1;
import com.rallarex.tomatoclock.ui.fragment.MineFragment;
import com.rallarex.tomatoclock.ui.todo.ListingEventFragment;
import com.rallarex.tomatoclock.ui.todo.PlannedEventFragment;
import com.rallarex.tomatoclock.ui.todo.WeekEventFragment;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {

    /**
     * 获取上下文
     */
    Activity provideActivity();

    /**
     * Returns the Fragment supplied by FragmentModule.
     */
    Fragment provideFragment();

    /**
     * 添加Fragment(fragment注入)，依赖于appComponent
     */
    void inject(ClockFragment1 clockFragment1);

    void inject(MineFragment mineFragment);

    void inject(ListingEventFragment listingEventFragment);

    void inject(PlannedEventFragment plannedEventFragment);

    void inject(WeekEventFragment weekEventFragment);

}
