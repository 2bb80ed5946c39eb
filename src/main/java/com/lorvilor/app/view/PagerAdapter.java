/*
 * Feeds a ViewPager from a list of fragments given at construction, one page per fragment in list
 * order.
 */
package com.lorvilor.app.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments; pages learn that they are shown through
 * setUserVisibleHint, which the circle tab reloads on.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the lifecycle in which setUserVisibleHint alone
        // tells a page that it is the shown one.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        // The list is kept as given, and getItem and getCount read it directly, so changing it
        // later changes the pages.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
