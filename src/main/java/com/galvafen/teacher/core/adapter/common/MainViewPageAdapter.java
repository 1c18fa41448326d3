/*
 * Supplies the four main tabs to a ViewPager2 and creates a new fragment each time the pager asks.
 * Position 0 is the task tab, 1 is exam, 2 is class, and any other position (in practice 3) is
 * profile.
 */
package com.galvafen.teacher.core.adapter.common;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galvafen.teacher.core.fragment.clazz.ClassFragment;
import com.galvafen.teacher.core.fragment.exam.ExamFragment;
import com.galvafen.teacher.core.fragment.profile.ProfileFragment;
import com.galvafen.teacher.core.fragment.task.TaskFragment;

public class MainViewPageAdapter extends FragmentStateAdapter {
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return position == 0 ? new TaskFragment() : position == 1
                ? new ExamFragment() : position == 2 ? new ClassFragment() : new ProfileFragment();
    }

    @Override
    public int getItemCount() {
        // Must stay in step with the position mapping in createFragment.
        return 4;
    }

    protected MainViewPageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }
}
