/*
 * Base fragment that inflates the subclass's layout, then runs initArgs and then initView, so
 * initView can use both the root view and anything initArgs read. findViewById searches that root,
 * so it works only after onCreateView.
 */
package com.ixnevex.model.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    protected View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        mRootView = inflater.inflate(getLayoutResID(), container, false);
        initArgs();
        initView();
        return mRootView;
    }

    public abstract int getLayoutResID();

    public abstract void initView();

    protected void initArgs() {
    }

    public Bundle getFragmentArguments() {
        // Returns an empty Bundle when no arguments were set, so reads need no null check; that
        // empty Bundle is not attached to the fragment.
        return getArguments() == null ? new Bundle() : getArguments();
    }

    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
