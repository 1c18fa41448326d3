/*
 * Checks the book-then-unit path of the arrange screens for word and reading modules. Module
 * records form a tree through "pid", and units point at a book module through "moduleId". The
 * picker is expected to show only the chosen book's units. The test opens ArrangeModuleActivity
 * with a hand-built bundle and expects it to hand over to NewChangeBookActivity. It then checks
 * the stored book id and the extras each next screen receives.
 */
package com.galvafen.teacher.arrange;

import static com.galvafen.teacher.arrange.ArrangeSteps.record;
import static com.galvafen.teacher.arrange.ArrangeSteps.server;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.arrange.ArrangeModuleActivity;
import com.galvafen.teacher.core.activity.arrange.ArrangeReadeDetailActivity;
import com.galvafen.teacher.core.activity.arrange.NewChangeBookActivity;
import com.galvafen.teacher.core.activity.arrange.word.ArrangeWordActivity;
import com.galvafen.teacher.core.model.bean.ExpandBean;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ArrangeUnitsOfABookTest {
    private final AppDriver app = new AppDriver();

    /**
     * Jobs 35 and 36: the word-unit picker (opened with the intent the arrange screen's module list builds)
     * has no book yet, so it asks for one; the teacher picks a textbook version and a book, the picker lists
     * that book's units, and a unit opens its words. The text picker does the same for a reading book: its
     * units are listed, a unit shows its texts and a text opens its detail.
     */
    @Test
    public void firstBookIsPickedThenItsUnitsAreListedAndAUnitOpensItsWordsOrTexts() {
        ArrangeSteps.teacher("13800000036", "secret36", "Ms Zhou", "1");
        // Word tree: root 9600 (pid 0) has two versions, 9610 and 9620; each version has one book,
        // 9611 and 9621.
        server().insert("entranceModules", record("id", "9600", "pid", "0", "name", "单词", "type", "4"));
        server().insert("entranceModules", record("id", "9610", "pid", "9600", "name", "人教版", "type", "4"));
        server().insert("entranceModules", record("id", "9620", "pid", "9600", "name", "外研版", "type", "4"));
        server().insert("entranceModules", record("id", "9611", "pid", "9610", "name", "必修一", "type", "4"));
        server().insert("entranceModules", record("id", "9621", "pid", "9620", "name", "必修一", "type", "4"));
        // Units 9631 and 9632 belong to book 9621 and unit 9633 to book 9611, so the unit list for
        // 9621 must hold two rows and leave out 9633.
        server().insert("wordUnits", record("id", "9631", "moduleId", "9621", "name", "Unit 1 Friends", "shortName", "Unit 1"));
        server().insert("wordUnits", record("id", "9632", "moduleId", "9621", "name", "Unit 2 School", "shortName", "Unit 2"));
        server().insert("wordUnits", record("id", "9633", "moduleId", "9611", "name", "Unit 1 Other", "shortName", "Unit 1"));
        // Reading tree under root 9650: one version 9660, one book 9661, one unit 9671 and one
        // text 9681, so each later list is expected to hold exactly one row.
        server().insert("entranceModules", record("id", "9650", "pid", "0", "name", "课文朗读", "type", "6"));
        server().insert("entranceModules", record("id", "9660", "pid", "9650", "name", "人教版", "type", "6"));
        server().insert("entranceModules", record("id", "9661", "pid", "9660", "name", "必修一", "type", "6"));
        server().insert("readingUnits", record("id", "9671", "moduleId", "9661", "name", "Unit 1 Reading", "shortName", "Unit 1"));
        server().insert("repeatAfters", record("id", "9681", "unitId", "9671", "name", "A new school",
                "shortName", "New school", "content", "My new school is big.", "totalScore", 5));

        app.logIn("13800000036", "secret36");
        Bundle module = new Bundle();
        // The bundle uses the keys the arrange module list builds; paper_type "4" matches the type
        // of the word modules.
        module.putString("module_id", "9600");
        module.putString("paper_type", "4");
        module.putString("module_name", "单词");
        ActivityNavigator.startActivityWithBundle(app.current(), ArrangeModuleActivity.class, module);
        app.waitForScreen(NewChangeBookActivity.class);
        // Two versions are children of root 9600, so two rows are awaited.
        app.waitFor("the textbook versions", () -> app.rows("recyclerview_book_choice_teaching") == 2);
        // Row 1 is expected to be version 9620, since the stored book id checked next must be its
        // only book, 9621.
        app.tapItem("recyclerview_book_choice_teaching", 1, null);
        app.waitFor("the version's books", () -> app.rows("recyclerview_book_choice_book") == 1);
        app.tapItem("recyclerview_book_choice_book", 0, null);
        // The picked book is kept in MmkvStore under "word_book_id", which is how the module
        // screen knows which units to list.
        assertEquals("9621", MmkvStore.INSTANCE.getString("word_book_id"));

        app.waitForScreen(ArrangeModuleActivity.class);
        app.waitFor("the book's units", () -> app.rows("page_recycler") == 2);
        // Row 1 is expected to be "Unit 2 School", so the word screen must receive its id, 9632,
        // as "paper_id".
        app.tapItem("page_recycler", 1, null);
        ArrangeWordActivity words = app.waitForScreen(ArrangeWordActivity.class);
        assertEquals("9632", words.getIntent().getStringExtra("paper_id"));

        Bundle texts = new Bundle();
        texts.putString("module_id", "9650");
        // paper_type "6" matches the type of the reading modules.
        texts.putString("paper_type", "6");
        texts.putString("module_name", "课文朗读");
        ActivityNavigator.startActivityWithBundle(app.current(), ArrangeModuleActivity.class, texts);
        app.waitForScreen(NewChangeBookActivity.class);
        app.pass(Duration.ofMillis(500)); // a user's look at the versions (the picker closes the screens below then)
        app.waitFor("the reading versions", () -> app.rows("recyclerview_book_choice_teaching") == 1);
        app.tapItem("recyclerview_book_choice_teaching", 0, null);
        app.waitFor("the version's books", () -> app.rows("recyclerview_book_choice_book") == 1);
        app.tapItem("recyclerview_book_choice_book", 0, null);
        app.waitForScreen(ArrangeModuleActivity.class);
        app.waitFor("the book's reading units", () -> app.rows("page_recycler") == 1);
        app.tapItem("page_recycler", 0, null);
        // The text is listed under its shortName, "New school", not its full name.
        app.waitFor("the unit's texts", () -> app.texts().contains("New school"));
        app.tapText("New school");
        ArrangeReadeDetailActivity text = app.waitForScreen(ArrangeReadeDetailActivity.class);
        // The detail screen receives the text as a serializable ExpandBean.ExpandData under
        // "reading_content"; its id must be that of the repeatAfters record.
        assertEquals("9681", ((ExpandBean.ExpandData) text.getIntent().getSerializableExtra("reading_content")).getId());
    }
}
