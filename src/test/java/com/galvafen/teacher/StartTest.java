package com.galvafen.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.SplashActivity;
import com.galvafen.teacher.core.activity.user.LoginActivity;
import com.galvafen.teacher.core.fragment.clazz.ClassFragment;
import com.galvafen.teacher.core.fragment.exam.ExamFragment;
import com.galvafen.teacher.core.fragment.profile.ProfileFragment;
import com.galvafen.teacher.core.fragment.task.TaskFragment;
import com.galvafen.teacher.util.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppDriver app = new AppDriver();

    /** The app keeps its state in statics, so one start from a fresh install per test class. */
    @Test
    public void firstRunAsksForConsentThenLoginAndLoggedInStartEndsOnMainWithFourTabs() {
        Map<String, Object> teacher = BackendHostedApp.backend.state().addTeacher("13800000001", "secret1");
        BackendHostedApp.backend.state().setSchool(teacher, "Ms Lin", "501", "First School");
        app.start(SplashActivity.class);
        assertNotNull("the consent dialog", app.dialog());
        app.tap("tv_agree");
        // Tapping agree stores the consent flag at once, before any navigation happens.
        assertEquals(Boolean.TRUE, MmkvStore.INSTANCE.getBoolean("agree_privacy"));
        app.waitForScreen(LoginActivity.class);
        app.type("et_account", "13800000001");
        app.type("et_pwd", "secret1");
        app.tap("tv_login");
        app.waitForScreen(MainActivity.class);

        // the next start finds the stored session
        app.start(SplashActivity.class);
        // waitForScreen hands back the activity itself, so its views can be read directly.
        MainActivity main = app.waitForScreen(MainActivity.class);
        ViewPager pages = main.findViewById(R.id.viewPager);
        assertEquals(4, pages.getAdapter().getCount());
        Class<?>[] tabs = {TaskFragment.class, ExamFragment.class, ClassFragment.class, ProfileFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // The adapter is cast because getAdapter is typed as the base PagerAdapter, which has
            // no getItem; position i must hold the i-th class of the array.
            assertTrue(tabs[i].isInstance(((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(i)));
        }
    }
}
