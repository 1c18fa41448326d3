/*
 * Feeds a caller-supplied list of pager entries to a ViewPager2 and hands back each entry's
 * fragment by position. One constructor ties the adapter to an activity and the other to a parent
 * fragment, and FragmentStateAdapter uses that owner for its FragmentManager and lifecycle.
 */
package com.galvafen.teacher.core.adapter.common;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galvafen.teacher.core.model.bean.FragmentPager;

import java.util.List;

public class ViewPage2Adapter extends FragmentStateAdapter {

    private final List<FragmentPager> fragments;

    public ViewPage2Adapter(@NonNull FragmentActivity fragmentActivity, List<FragmentPager> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    public ViewPage2Adapter(@NonNull Fragment fragment, List<FragmentPager> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position).getFragment();
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
