/*
 * Serves a list of title-and-fragment entries to a ViewPager and rebuilds every page whenever the
 * adapter is notified of a change. Because getItemPosition returns POSITION_NONE, the pager calls
 * instantiateItem again for each page. instantiateItem then replaces any fragment the
 * FragmentManager holds under that page's tag with the one now in the list, and reuses the same
 * tag.
 */
package com.galvafen.teacher.core.adapter.common;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.galvafen.teacher.core.model.bean.FragmentPager;

import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<FragmentPager> fragments;
    private final FragmentManager fragmentManager;

    public CommonFragmentPagerAdapter(FragmentManager fm, List<FragmentPager> fragments) {
        super(fm);
        this.fragments = fragments;
        fragmentManager = fm;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, while getItem and getPageTitle need a non-null list and
        // an index below getCount.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).getFragment();
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }

    /**
     * The body is empty, so the superclass step that detaches a page's fragment never runs and
     * fragments stay attached after scrolling away.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment f = (Fragment) super.instantiateItem(container, position);
        String tag = f.getTag();
        if (f != getItem(position)) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(f);
            f = getItem(position);
            ft.add(container.getId(), f, tag);
            ft.attach(f);
            ft.commitAllowingStateLoss();
        }
        return f;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
