/*
 * Sets up three students whose cards are valid paid, expired paid and valid trial, then opens the
 * class's card screen. It checks the total and each of the three counts, and that the third
 * student's row is in the list.
 */
package com.galvafen.teacher.screens;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.clazz.CardStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Job 73: a class's learning cards: paid, trial and expired counted from each student's card. */
@RunWith(RobolectricTestRunner.class)
public class CardStatusTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void theClassCardsAreCounted() {
        ScreenSteps steps = new ScreenSteps("13800000073");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // The L keeps the sum in long: 365 × 24 × 3600 × 1000 is 31,536,000,000 ms, past int's
        // upper bound of about 2.1 billion.
        String nextYear = day.format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
        steps.ann.put("expireAt", nextYear); // paid (memberType 1)
        steps.ben.put("expireAt", "2020-01-01"); // paid but expired
        // memberType "0" turns this student's card into a trial card; the other two keep type 1.
        steps.student("Cai").put("memberType", "0");
        // The expiry is set on the server's students record, found by realName, so the screen
        // reads it from there.
        ScreenSteps.server().where("students", "realName", "Cai").get(0).put("expireAt", nextYear); // trial

        Bundle extras = new Bundle();
        extras.putString("class_id", String.valueOf(steps.clazz.get("id")));
        steps.open(app, CardStatusActivity.class, extras);
        app.waitFor("the cards", () -> app.texts().contains("总人数：3"));
        assertTrue(app.texts().contains("正式卡：1"));
        assertTrue(app.texts().contains("体验卡：1"));
        assertTrue(app.texts().contains("已过期：1"));
        // The row at index 2 is the third student's.
        assertTrue(app.rowTexts("recycler_view", 2).toString(), app.rowTexts("recycler_view", 2).contains("Cai"));
    }
}
