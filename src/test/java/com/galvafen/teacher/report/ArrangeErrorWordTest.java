/*
 * Gives two students wrong-word answers on the shared report item, opens the item, switches to the
 * class statistics tab and taps the arrange-word entry once it is visible. The Flutter screen's
 * extra_route string is then searched for the path, the bag name, the class id and the error count
 * of each word.
 */
package com.galvafen.teacher.report;

import static org.junit.Assert.assertTrue;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.FlutterAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 59: the class report's error words are handed to the Flutter page that arranges practice on them. */
@RunWith(RobolectricTestRunner.class)
public class ArrangeErrorWordTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void errorWordsOfTheClassReportAreArrangedInFlutter() {
        ReportSteps steps = new ReportSteps("13800000059");
        // Ann misses apple and Ben misses apple and orange, so apple counts 2 errors and orange
        // counts 1, as the last assertion expects.
        ReportSteps.answer(steps.item, steps.ann).put("wrongWords", "apple");
        ReportSteps.answer(steps.item, steps.ben).put("wrongWords", "apple,orange");
        steps.openItem(app);
        app.tapTab("班级统计");
        app.waitFor("the error words", () -> app.view("cl_arrange_word").getVisibility() == android.view.View.VISIBLE);
        app.tap("cl_arrange_word");

        FlutterAppActivity flutter = app.waitForScreen(FlutterAppActivity.class);
        String route = flutter.getIntent().getStringExtra("extra_route");
        // The route string is used as the assertion message, so a failure prints it in full.
        assertTrue(route, route.contains("\"path\":\"arrangeErrorWord\"") && route.contains("\"bagName\":\"Unit 3 reading\"")
                && route.contains("\"classId\":\"" + steps.clazz.get("id") + "\""));
        assertTrue(route, route.contains("{\"errorCount\":2,\"rate\":0.0,\"wordName\":\"apple\"}")
                && route.contains("{\"errorCount\":1,\"rate\":0.0,\"wordName\":\"orange\"}"));
    }
}
