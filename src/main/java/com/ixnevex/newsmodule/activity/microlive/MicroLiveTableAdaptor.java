/*
 * Pager adapter over a fragment list owned by the caller. Page titles come from the public titile
 * map by position, and a position with no title returns null.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroLiveTableAdaptor extends FragmentPagerAdapter {
    public Map<Integer, String> titile = new HashMap<>();
    /**
     * The caller's own list, so fragments added to it appear after notifyDataSetChanged.
     */
    List<Fragment> fragments;

    public MicroLiveTableAdaptor(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titile.get(position);
    }

    public void removeAllItem() {
        // Clears the caller's list too, and callers need to notify the pager afterwards. Fragments
        // already created stay in the FragmentManager.
        fragments.clear();
        titile.clear();
    }
}
