/*
 * Keeps tabs and pager in step both ways: a tab click moves the pager, a page change from a swipe
 * selects the matching tab, and select is the one place that checks the tab at the current index
 * and unchecks the rest.
 */
package com.lorvilor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of {@link BottomBar} tabs bound to a ViewPager: a tab tap shows its page.
 */
public class BottomBarLayout extends LinearLayout {
    private final List<BottomBar> bars = new ArrayList<>();
    private ViewPager viewPager;
    private int current;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Call after the BottomBar children are in place, since only the children present now get
     * click listeners.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        bars.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBar) {
                // The index counts BottomBar children only, so other child views do not shift the
                // page numbers.
                int index = bars.size();
                bars.add((BottomBar) child);
                child.setOnClickListener(v -> setCurrentItem(index));
            }
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Matches the tabs to the page already shown when binding.
        select(pager.getCurrentItem());
    }

    /**
     * false turns off the scroll animation; the pager's onPageSelected may then call select a
     * second time with the same position.
     */
    public void setCurrentItem(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
        }
        select(position);
    }

    private void select(int position) {
        current = position;
        // A position with no tab leaves every tab unchecked.
        for (int i = 0; i < bars.size(); i++) {
            bars.get(i).setChecked(i == current);
        }
    }
}
