/*
 * Subclasses supply only a layout id and two setup hooks. onCreateView inflates the layout,
 * onViewCreated binds views with ButterKnife and then runs the hooks, and onDestroyView releases
 * the bindings when the view goes away.
 */
package com.rallarex.basisframe.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base page: inflates the layout from setLayoutId, binds its views, then runs initView and
 * initParams once the view exists.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before the hooks so any bound fields are already set when initView and
        // initParams run.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initParams();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected abstract int setLayoutId();

    protected abstract void initView(View view);

    protected abstract void initParams();
}
