/*
 * Shows a first-run guide as a pager of text pages built from the guide_pages string array, with
 * one centered TextView per entry. The start button is shown only after the last page has been
 * selected. Tapping it opens the main screen at position 0 with the activity_alph_in/out
 * transition and closes the guide.
 */
package com.lorvilor.app.commom.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.lorvilor.app.R;
import com.lorvilor.app.manager.ActivityNavigator;

/**
 * First-launch guide: swipe through the pages, then the last one leads to the main screen.
 */
public class GuideActivity extends BaseActivity {
    ViewPager vpGuide;
    TextView tvStart;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_guide;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        String[] pages = getResources().getStringArray(R.array.guide_pages);
        vpGuide = findViewById(R.id.vp_guide);
        tvStart = findViewById(R.id.tv_start);
        // Pages are plain views created on demand. isViewFromObject compares by identity because
        // instantiateItem returns the view itself as the key, and destroyItem removes that same
        // view.
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(GuideActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                page.setText(pages[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // ViewPager calls onPageSelected only when the page changes, so tvStart keeps its
                // layout visibility until the first swipe. With a one-entry array it never
                // changes.
                tvStart.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        tvStart.setOnClickListener(v -> {
            // overridePendingTransition right after startActivity sets that transition's
            // animation, and finish drops the guide so Back does not return to it.
            ActivityNavigator.openMainAtPosition(this, 0);
            overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
            finish();
        });
    }

}
