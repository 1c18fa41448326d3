/*
 * Maps subject or category codes to MmkvStore keys so textbook ids, book ids and book names can be
 * saved and read, and counts stored tasks per category through TaskDataHelper. The saving and
 * lookup methods switch on the code string, so a null code throws NullPointerException, while an
 * unlisted code returns null or, when saving, writes nothing.
 */
package com.galvafen.teacher.util;

import com.galvafen.teacher.core.model.bean.TaskData;
import com.galvafen.teacher.core.model.dao.task.TaskDataHelper;

import java.util.List;

public class BookHelper {
    /**
     * Only codes 4 and 6 are stored here; getTextBookId reads these same two keys back, but its
     * keys for 11 and 12 are not written by this method.
     */
    public static void saveTextBookId(String subjectCode, String bookId) {
        switch (subjectCode) {
            case "4": // 单词
                MmkvStore.INSTANCE.putValue("word_text_book_id", bookId);
                break;
            case "6": // 阅读
                MmkvStore.INSTANCE.putValue("reading_text_book_id", bookId);
                break;
        }
    }

    /**
     * Categories 2 and 4 are loaded with loadByCategory and every other value, null included, with
     * loadByCategoryOnly. The count stays 0 unless ListUtils.isNotEmpty accepts the list, and is
     * otherwise the list size.
     */
    public static int countTasks(String category) {
        int taskNum = 0;
        if ("2".equals(category)) {
            List<TaskData> arrayList = TaskDataHelper.loadByCategory("2");
            if (ListUtils.isNotEmpty(arrayList)) {
                taskNum = arrayList.size();
            }
        } else if ("4".equals(category)) {
            List<TaskData> arrayList = TaskDataHelper.loadByCategory("4");
            if (ListUtils.isNotEmpty(arrayList)) {
                taskNum = arrayList.size();
            }
        } else {
            List<TaskData> arrayList = TaskDataHelper.loadByCategoryOnly(category);
            if (ListUtils.isNotEmpty(arrayList)) {
                taskNum = arrayList.size();
            }
        }
        return taskNum;
    }

    /**
     * Book ids are kept under keys separate from the textbook ids that getTextBookId reads.
     * Category 11 has no book id here and returns null.
     */
    public static String getBookId(String category) {
        String bookId = null;
        switch(category){
            case "4":
                bookId = MmkvStore.INSTANCE.getString("word_book_id");
                break;
            case "6":
                bookId = MmkvStore.INSTANCE.getString("reading_book_id");
                break;
            case "12":
                bookId = MmkvStore.INSTANCE.getString("practice_book_id");
                break;
        }
        return bookId;
    }

    public static String getTextBookId(String category) {
        String bookId = null;
        switch(category){
            case "4":
                bookId = MmkvStore.INSTANCE.getString("word_text_book_id");
                break;
            case "6":
                bookId = MmkvStore.INSTANCE.getString("reading_text_book_id");
                break;
            case "11":
                bookId = MmkvStore.INSTANCE.getString("book_id");
                break;
            case "12":
                bookId = MmkvStore.INSTANCE.getString("practice_text_book_id");
                break;
        }
        return bookId;
    }

    /**
     * Only categories 11 and 12 have a stored name; any other category returns null.
     */
    public static String getBookName(String category) {
        String bookId = null;
        switch(category){
            case "11":
                bookId = MmkvStore.INSTANCE.getString("book_name");
                break;
            case "12":
                bookId = MmkvStore.INSTANCE.getString("practice_book_name");
                break;
        }
        return bookId;
    }
}
