/*
 * Checks both ways of opening the app's web screen. First, a "web" slide in the home banner is
 * clicked, and backing out of its page starts nothing further. Second, a splash ad is tapped,
 * which finishes the splash, and backing out of the ad page starts MainActivity. Both pages are
 * checked through the Robolectric shadow's last loaded URL.
 */
package com.galvafen.teacher.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.SplashActivity;
import com.galvafen.teacher.core.activity.web.WebViewActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/**
 * Job 87: a web banner on the home opens its page in the app's web screen; the splash ad's page, opened
 * instead of the main screen, goes back to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void homeBannerAndSplashAdOpenTheirPagesAndTheAdPageGoesBackToMain() {
        Map<String, Object> teacher = HomeSteps.teacher("13800000087", "secret87", "Ms Web");
        HomeSteps.clazz(teacher, "Class One");
        // A slide with type "web" and location "2" and an empty photo, with the URL the web screen
        // is expected to load.
        HomeSteps.server().insert("slides", HomeSteps.record("name", "Open day", "photo", "", "type", "web",
                "url", "https://static.example/events/open-day.html", "location", "2"));

        app.logIn("13800000087", "secret87");
        // The test waits until the banner has an adapter, meaning the slides have arrived.
        app.waitFor("the banner", () -> ((Banner<?, ?>) app.view("banner")).getAdapter() != null);
        Banner<?, ?> banner = (Banner<?, ?>) app.view("banner");
        // ViewPager2's first child is its inner RecyclerView. It is measured and laid out at
        // 1080×400 so that findViewHolderForAdapterPosition can return a holder; an unlaid-out
        // RecyclerView has none.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 400);
        pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.performClick();
        WebViewActivity page = app.waitForScreen(WebViewActivity.class);
        assertEquals("https://static.example/events/open-day.html",
                shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // Backing out of the banner page is expected to start no other screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The ad entry with apply "2", whose URL the web screen should open.
        Map<String, Object> ad = HomeSteps.record("apply", "2", "url", "https://static.example/ads/new-term.html",
                "photoUrl", "");
        // The splash is active from one day ago to one day from now, for clients "3" with isPass
        // 0.
        HomeSteps.server().insert("splashes", HomeSteps.record("type", 0, "isPass", 0, "clients", "3",
                "startTime", HomeSteps.time(-HomeSteps.DAY), "endTime", HomeSteps.time(HomeSteps.DAY),
                "content", "", "photoContent", Collections.singletonList(ad)));
        SplashActivity splash = app.start(SplashActivity.class);
        // The test waits until iv_ad has a click listener, which shows that the ad has been bound.
        app.waitFor("the ad", () -> app.view("iv_ad").hasOnClickListeners());
        app.tap("iv_ad");
        page = app.waitForScreen(WebViewActivity.class);
        // Opening the ad page finishes the splash, so it does not stay under the web page.
        assertTrue(splash.isFinishing());
        assertEquals("https://static.example/ads/new-term.html",
                shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
        page.onBackPressed();
        // Backing out of the ad page goes on to MainActivity, unlike the banner page.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
