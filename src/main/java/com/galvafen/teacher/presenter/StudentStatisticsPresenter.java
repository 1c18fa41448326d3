/*
 * Loads per-question answer details and paged student score results. It also provides in-memory
 * helpers that mark finished students and sort score or student lists by a chosen column. The
 * network methods pass results straight to the ScoreSortView. The sort helpers reorder the
 * caller's list in place, then hand the view a new ArrayList copy distinct from the list the
 * caller keeps.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.AnswerDetailBean;
import com.galvafen.teacher.core.model.bean.StudentBean;
import com.galvafen.teacher.core.model.bean.StudentScoreDetailBean;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.ScoreSortView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StudentStatisticsPresenter extends BasePresenter<ScoreSortView> {

    public StudentStatisticsPresenter(ScoreSortView view) {
        super(view);
    }

    /**
     * position is returned unchanged with the answer data so the view knows which entry to update.
     */
    public void loadAnswerDetail(String id, String studentId, String questionId, int position) {
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getAnswerDetail(id, studentId, questionId),
                new ApiCallback<AnswerDetailBean>() {
                    @Override
                    public void onSuccess(int requestCode, AnswerDetailBean answerDetailBean) {
                        view.onGetAnswerDetail(answerDetailBean.getData(), position);
                    }
                });
    }

    public void loadStudentScoreDetail(String questionIds, String studentIds, String homeworkId, String id, int page, boolean loadMore) {
        // Requests a page of ten results; loadMore is passed back so the view can decide whether
        // to append or replace.
        requestWithOptions(false, false, RetrofitClient.obtainTeacherApi().getStudentScoreDetail(questionIds, studentIds,
                homeworkId, id, String.valueOf(page), String.valueOf(10)), new ApiCallback<StudentScoreDetailBean>() {
            @Override
            public void onSuccess(int requestCode, StudentScoreDetailBean studentScoreDetailBean) {
                view.onGetScoreResultsPage(studentScoreDetailBean.getData().getResult(), loadMore);
            }
        });
    }

    /**
     * Sets homework state "1" on students whose id appears in the comma-separated id string, and
     * each id marks only the first student with that id. Example: "s1,s3" against students s1, s2,
     * s3 marks s1 and s3. Nothing changes for an empty or null list or id string.
     */
    public void markHomeworkState(List<StudentBean> list, String successStudentIds) {
        if (ListUtils.isNotEmpty(list) && !TextUtils.isEmpty(successStudentIds)) {
            String[] studentIds = successStudentIds.split(",");
            // String.split drops trailing empty strings, so an input made only of commas, such as
            // ",,", yields an empty array and marks nobody.
            if (studentIds.length > 0) {
                for (String studentId : studentIds) {
                    for (StudentBean bean : list) {
                        if (studentId.equals(bean.getId())) {
                            bean.setHomeworkState("1");
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Type 1 sorts by score rate and type 2 by finish rate. Order "2" sorts descending and every
     * other order ascending; any other type leaves the list as it is. list must be non-null,
     * because the copy at the end runs even when sorting is skipped. An empty list simply yields
     * an empty copy.
     */
    public void sortScoreResults(List<StudentScoreDetailBean.Data.Result> list, final String order, final int type) {
        if (ListUtils.isNotEmpty(list)) {
            if (1 == type) {
                if ("2".equals(order)) {
                    // Returning 1 when o2's rate is larger places the larger rate first, so rates
                    // 0.5, 0.9, 0.7 become 0.9, 0.7, 0.5. Collections.sort is stable, so equal
                    // rates keep their incoming order.
                    Collections.sort(list, (o1, o2) -> {
                        if (o2.getScoreRate() == o1.getScoreRate()) {
                            return 0;
                        } else if (o2.getScoreRate() > o1.getScoreRate()) {
                            return 1;
                        }
                        return -1;
                    });
                } else {
                    // The mirrored test gives ascending order, so rates 0.5, 0.9, 0.7 become 0.5,
                    // 0.7, 0.9.
                    Collections.sort(list, (o1, o2) -> {
                        if (o2.getScoreRate() == o1.getScoreRate()) {
                            return 0;
                        } else if (o2.getScoreRate() < o1.getScoreRate()) {
                            return 1;
                        }
                        return -1;
                    });
                }
            } else if (2 == type) {
                if ("2".equals(order)) {
                    Collections.sort(list, (o1, o2) -> {
                        if (o2.getFinishRate() == o1.getFinishRate()) {
                            return 0;
                        } else if (o2.getFinishRate() > o1.getFinishRate()) {
                            return 1;
                        }
                        return -1;
                    });
                } else {
                    Collections.sort(list, (o1, o2) -> {
                        if (o2.getFinishRate() == o1.getFinishRate()) {
                            return 0;
                        } else if (o2.getFinishRate() < o1.getFinishRate()) {
                            return 1;
                        }
                        return -1;
                    });
                }
            }
        }
        // The copy is what the view receives, so later changes the caller makes to list do not
        // reorder the view's list.
        ArrayList<StudentScoreDetailBean.Data.Result> newList = new ArrayList<>(list);
        view.onGetScoreResults(newList);
    }

    /**
     * type picks the column: 1 is score rate, 2 is active rate, 3 is finish time and 4 is waste
     * time. Order "1" sorts ascending and "2" descending; any other order or type leaves the list
     * unsorted but still sends the copy. order must not be null when the list is non-empty and
     * type is 1 to 4, since a String switch on null throws NullPointerException. list itself must
     * be non-null because of the copy at the end.
     */
    public void sortStudents(List<StudentBean> list, String order, int type) {
        if (ListUtils.isNotEmpty(list)) {
            switch (type) {
                case 1:
                    switch (order) {
                        case "1":
                            // Same comparator shape as in sortScoreResults: order "1" puts the
                            // smallest value first and "2" the largest. The same holds for active
                            // rate and waste time below.
                            Collections.sort(list, (o1, o2) -> {
                                if (o2.getScoreRate() == o1.getScoreRate()) {
                                    return 0;
                                } else if (o2.getScoreRate() < o1.getScoreRate()) {
                                    return 1;
                                }
                                return -1;
                            });
                            break;
                        case "2":
                            Collections.sort(list, (o1, o2) -> {
                                if (o2.getScoreRate() == o1.getScoreRate()) {
                                    return 0;
                                } else if (o2.getScoreRate() > o1.getScoreRate()) {
                                    return 1;
                                }
                                return -1;
                            });
                            break;
                    }
                    break;
                case 2:
                    switch (order) {
                        case "1":
                            Collections.sort(list, (o1, o2) -> {
                                if (o2.getActiveRate() == o1.getActiveRate()) {
                                    return 0;
                                } else if (o2.getActiveRate() < o1.getActiveRate()) {
                                    return 1;
                                }
                                return -1;
                            });
                            break;
                        case "2":
                            Collections.sort(list, (o1, o2) -> {
                                if (o2.getActiveRate() == o1.getActiveRate()) {
                                    return 0;
                                } else if (o2.getActiveRate() > o1.getActiveRate()) {
                                    return 1;
                                }
                                return -1;
                            });
                            break;
                    }
                    break;
                case 3:
                    switch (order) {
                        case "1":
                            // Finish times are compared as plain strings, so the result is
                            // chronological only when every time uses the same fixed-width format.
                            // Example: "09:30", "", "10:05" sort to "09:30", "10:05", "".
                            Collections.sort(list, (o1, o2) -> {
                                String finishTime1 = o1.getFinishTime();
                                String finishTime2 = o2.getFinishTime();
                                // students without a finish time go last
                                if (TextUtils.isEmpty(finishTime1)) {
                                    return TextUtils.isEmpty(finishTime2) ? 0 : 1;
                                } else if (TextUtils.isEmpty(finishTime2)) {
                                    return -1;
                                }
                                return finishTime1.compareTo(finishTime2);
                            });
                            break;
                        case "2":
                            // Only the final comparison is reversed, so empty finish times still
                            // go last in descending order: "09:30", "", "10:05" become "10:05",
                            // "09:30", "".
                            Collections.sort(list, (o1, o2) -> {
                                String finishTime1 = o1.getFinishTime();
                                String finishTime2 = o2.getFinishTime();
                                // students without a finish time go last
                                if (TextUtils.isEmpty(finishTime1)) {
                                    return TextUtils.isEmpty(finishTime2) ? 0 : 1;
                                } else if (TextUtils.isEmpty(finishTime2)) {
                                    return -1;
                                }
                                return finishTime2.compareTo(finishTime1);
                            });
                            break;
                    }
                    break;
                case 4:
                    switch (order) {
                        case "1":
                            Collections.sort(list, (o1, o2) -> {
                                if (o2.getWasteTime() == o1.getWasteTime()) {
                                    return 0;
                                } else if (o2.getWasteTime() < o1.getWasteTime()) {
                                    return 1;
                                }
                                return -1;
                            });
                            break;
                        case "2":
                            Collections.sort(list, (o1, o2) -> {
                                if (o2.getWasteTime() == o1.getWasteTime()) {
                                    return 0;
                                } else if (o2.getWasteTime() > o1.getWasteTime()) {
                                    return 1;
                                }
                                return -1;
                            });
                            break;
                    }
                    break;
            }
        }
        // As with the score results, the view gets a new list, and the caller's list stays in its
        // sorted order.
        ArrayList<StudentBean> newList = new ArrayList<>(list);
        view.onSortSuccess(newList);
    }
}
