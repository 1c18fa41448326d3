/*
 * Drives the four-page main pager, mapping positions 0 to 3 to task, exam, class and profile
 * fragments. Each fragment is created once and cached in a map, so later getItem calls for that
 * position return the same instance. destroyItem is overridden empty, so pages that scroll away
 * are not detached.
 */
package com.galvafen.teacher.core.adapter.viewpage;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galvafen.teacher.core.fragment.clazz.ClassFragment;
import com.galvafen.teacher.core.fragment.exam.ExamFragment;
import com.galvafen.teacher.core.fragment.profile.ProfileFragment;
import com.galvafen.teacher.core.fragment.task.TaskFragment;

import java.util.HashMap;
import java.util.Map;

public class MainViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Keyed by page position, filled lazily in getItem and never cleared here.
     */
    Map<Integer, Fragment> fragmentCache = new HashMap<>();

    public MainViewPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new TaskFragment();
                    break;
                case 1:
                    fragment = new ExamFragment();
                    break;
                case 2:
                    fragment = new ClassFragment();
                    break;
                // Any position other than 0 to 2 falls through to the profile page; with getCount
                // returning 4, that is position 3.
                default:
                    fragment = new ProfileFragment();
            }
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages are kept alive; nothing is destroyed here.
    }
}
