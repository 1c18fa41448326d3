/*
 * Loads a task report and the class list for a report view, and builds the query-type and
 * date-range options that set the report period. getQueryTypes yields the codes 2 (month), 1
 * (week) and 0 (custom), and getDateRanges takes codes 1 and 2. getDateRanges fills weekRanges or
 * monthRanges on first use and returns the same list afterwards, so the ranges stay tied to the
 * date of the first call. Each range is a KeyValue whose label and value are both "start~end" in
 * yyyy-MM-dd form.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.model.bean.ClassBean;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.TaskReportBean;
import com.galvafen.teacher.core.model.dao.task.ClassDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.view.TaskReportView;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class StatisticsPresenter extends BasePresenter<TaskReportView> {
    /**
     * Entries are added newest first, and nothing here ever clears either list.
     */
    private List<KeyValue> monthRanges = new ArrayList<>();
    private List<KeyValue> weekRanges = new ArrayList<>();

    public StatisticsPresenter(TaskReportView view) {
        super(view);
    }

    /**
     * 获取任务报告
     */
    public void loadTaskReport(String startTime, int endTime, String classId, String taskType, boolean isRefresh) {
        // Loss of connection and transport failure both show a fixed message. A server error shows
        // the server's own message.
        requestWithOptions(isRefresh, false,
                RetrofitClient.getTeacherLogApiInitialized().getTaskReport(startTime,
                        endTime, classId, taskType), new ApiCallback<TaskReportBean>() {
                    @Override
                    public void onNoNetwork(int code) {
                        view.onGetDataViewFail("网络似乎开了小差~");
                    }

                    @Override
                    public void onFailure(int code, Observable call, Throwable error) {
                        view.onGetDataViewFail("网络似乎开了小差~");
                    }

                    @Override
                    public void onError(int code, String message, TaskReportBean errorResp) {
                        view.onGetDataViewFail(message);

                    }


                    @Override
                    public void onSuccess(int code, TaskReportBean result) {
                        view.onGetDataViewSuccess(result.getData());
                    }
                });
    }

    public void loadClassList() {
        requestWithOptions(false, false, RetrofitClient.getInstance().getTeacherApi().getClassList(null), new ApiCallback<ClassBean>() {
            @Override
            public void onSuccess(int code, ClassBean result) {
                // The local class store follows the server. A non-empty list is saved; a null or
                // empty list clears the store and gives the view an empty option list.
                List<ClassData> classList = result.getData();
                if (ListUtils.isNotEmpty(classList)) {
                    ClassDataHelper.saveAll(classList);
                } else {
                    ClassDataHelper.clear();
                }
                List<KeyValue> keyValueList = new ArrayList<>();
                if (ListUtils.isNotEmpty(classList)) {
                    for (ClassData classData : classList) {
                        keyValueList.add(new KeyValue(classData.getName(), classData.getId()));
                    }
                }
                view.onGetClassListSuccess(keyValueList);
            }
        });
    }

    /**
     * Any queryType other than 1 or 2 computes nothing and returns monthRanges as it is, which
     * stays empty until a month query has run.
     */
    public List<KeyValue> getDateRanges(int queryType) {
        Calendar time = Calendar.getInstance();
        int month = time.get(Calendar.MONTH) + 1;
        int year = time.get(Calendar.YEAR);
        System.out.println("Month: " + month);
        System.out.println("Year: " + year);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        if (queryType == 1) {
            if (ListUtils.isNotEmpty(weekRanges)) {
                return weekRanges;
            }
            int currentDay = time.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK runs from Sunday = 1, so this moves forward to the Sunday ending a
            // Monday-based week. For example, on a Wednesday (4) the shift is 6-(4+5)%7 = +4.
            time.add(Calendar.DATE, 6 - (currentDay + 5) % 7);
            // lastWeek is the Sunday that closes the current Monday-to-Sunday week, and six days
            // back gives that week's Monday. The first entry is therefore the current week, even
            // though it has not ended yet.
            String lastWeek = sdf.format(time.getTime());
            System.out.println("lastWeek: " + lastWeek);

            time.add(Calendar.DATE, -6);
            String firstDay = sdf.format(time.getTime());
            System.out.println("firstDay: " + firstDay);
            weekRanges.add(new KeyValue(firstDay + "~" + lastWeek, firstDay + "~" + lastWeek));

            // cd is today's date moved back one year. It sets the lower bound for how far back the
            // weeks go.
            Calendar cd = Calendar.getInstance();
            cd.set(Calendar.YEAR, year - 1);
            String time2 = sdf.format(cd.getTime());
            System.out.println("time: " + time2);
            int diff;
            do {
                // Each pass steps from the last Monday back to the Sunday before it, then back to
                // that week's Monday, so the weeks run on one after another with no gaps.
                time.add(Calendar.DATE, -1);
                lastWeek = sdf.format(time.getTime());
                System.out.println("lastWeek: " + lastWeek);

                time.add(Calendar.DATE, -6);
                firstDay = sdf.format(time.getTime());
                System.out.println("firstDay: " + firstDay);
                diff = DateUtils.diffBetween("yyyy-MM-dd", time2, firstDay);
                // The loop ends without adding the current week once DateUtils.diffBetween, given
                // the year-ago date and the new Monday, returns a positive value.
                if (diff > 0) {
                    break;
                }
                weekRanges.add(new KeyValue(firstDay + "~" + lastWeek, firstDay + "~" + lastWeek));
            } while (true);
        } else if (queryType == 2) {
            if (ListUtils.isNotEmpty(monthRanges)) {
                return monthRanges;
            }
            // month starts as the 0-based current month, so the first entry is the current month
            // and the next eleven go back one month at a time. In March (MONTH 2) the passes use
            // 2, 1 and 0. Then -1 wraps to 11 and the year is set one lower, and the passes
            // continue down to 3, ending at April of the year before.
            for (int i = 0; i < 12; i++) {
                month -= 1;
                if (month < 0) {
                    month = 11;
                    time.set(Calendar.YEAR, year - 1);
                }
                time.set(Calendar.MONTH, month);

                time.set(Calendar.DATE, time.getActualMaximum(Calendar.DATE));
                String endDate = sdf.format(time.getTime());
                System.out.println("lastDay: " + endDate);

                // The day is left at 1, so the next set of MONTH cannot roll over into the
                // following month when the target month is shorter than the current day of the
                // month.
                time.set(Calendar.DATE, time.getActualMinimum(Calendar.DATE));
                String startDate = sdf.format(time.getTime());
                System.out.println("firstDay: " + startDate);
                monthRanges.add(new KeyValue(startDate + "~" + endDate, startDate + "~" + endDate));
            }
        }

        if (1 == queryType) {
            return weekRanges;
        }
        return monthRanges;
    }

    private List<KeyValue> queryTypes;

    /**
     * The list is built once and then reused. Values 2 and 1 are the codes getDateRanges takes for
     * month and week ranges.
     */
    public List<KeyValue> getQueryTypes() {
        if (ListUtils.isEmpty(queryTypes)) {
            queryTypes = new ArrayList<>();
            queryTypes.add(new KeyValue("按自然月查询", 2));
            queryTypes.add(new KeyValue("按自然周查询", 1));
            queryTypes.add(new KeyValue("自定义时间", 0));
        }
        return queryTypes;
    }
}
