/*
 * Builds a tabbed screen with one fragment per tab, and the tabs depend on the logged-in user's
 * identity. "EMEMBER" gets a résumé tab, while every other value gets position and
 * recruiting-company tabs. All users get the exhibition-company tab last. Titles and fragments are
 * kept in two parallel lists that TabPagerAdapter reads by position, and XTabLayout is then
 * attached to the ViewPager.
 */
package com.lorvilor.app.commom.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.lorvilor.app.R;
import com.lorvilor.app.commom.fragment.CollectCompanyListFragment;
import com.lorvilor.app.commom.fragment.CollectExampleListFragment;
import com.lorvilor.app.commom.fragment.CollectPostListFragment;
import com.lorvilor.app.commom.fragment.CollectResumeListFragment;
import com.lorvilor.app.manager.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initData(@Nullable Bundle bundle) {
        // Clearing both lists first means a repeated initData call builds the tabs again without
        // duplicates.
        titles.clear();
        fragments.clear();
        // Logged out the identity is null: it reads "null" and takes the default tabs.
        // titles and fragments must stay parallel, index for index.
        String identity = String.valueOf(UserInfoManager.getInstance().getUserInfo().getIdentity());
        switch (identity) {
            case "EMEMBER":
                titles.add("简历");
                fragments.add(CollectResumeListFragment.newInstance());
                break;
            default:
                titles.add("职位");
                titles.add("招聘企业");
                fragments.add(CollectPostListFragment.newInstance());
                fragments.add(CollectCompanyListFragment.newInstance());
                break;
        }

        titles.add("展厅企业");
        fragments.add(CollectExampleListFragment.newInstance());
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // The limit equals the tab count, 2 or 3, so every fragment stays alive and switching tabs
        // does not recreate them.
        viewpager.setOffscreenPageLimit(titles.size());
        viewpager.setAdapter(adapter);
        xTablayout.setupWithViewPager(viewpager);
        xTablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The false argument switches pages without the smooth-scroll animation.
                viewpager.setCurrentItem(tab.getPosition(),false);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    /**
     * Nothing is injected, so this activity has no presenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle bundle) {
        return R.layout.act_collect;
    }

    /**
     * Reads the outer titles and fragments lists. getItem returns the instances already created in
     * initData rather than building new ones.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
