/*
 * Loads one student's study cards and splits them into three counts for the view: unexpired paid
 * cards, unexpired unpaid (trial) cards, and expired cards. The view is told a load has started
 * before the request is sent. It then receives either the error message or the full card list with
 * the three counts.
 */
package com.galvafen.teacher.presenter;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.StudentCardBean;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.view.StudentCardView;

import java.util.List;

public class StudentCardPresenter extends BasePresenter<StudentCardView> {
    public StudentCardPresenter(StudentCardView view) {
        super(view);
    }

    public void loadStudentCards(String studentId) {
        // Puts the view into its loading state before the request goes out.
        view.onGetStudentListing();
        requestWithOptions(false, false,
                RetrofitClient.getInstance().getTeacherApi()
                        .getStudentCardList(studentId),
                new ApiCallback<StudentCardBean>() {

                    @Override
                    public void onError(int code, String message, StudentCardBean data) {
                        view.onGetStudentListFail(message);
                    }

                    @Override
                    public void onSuccess(int code, StudentCardBean data) {
                        List<StudentCardBean.DataBean> allCard = data.getData();
                        int paidNum = 0;
                        int trialNum = 0;
                        int outNum = 0;
                        for (StudentCardBean.DataBean datum : allCard) {
                            // Difference between now and the card's expiry date, parsed with the
                            // yyyy-MM-dd pattern. Only a positive result counts as still valid, so
                            // 0 or below goes to the expired count. Example: results 5 (paid), 3
                            // (unpaid) and 0 give paidNum 1, trialNum 1 and outNum 1.
                            int validDate = DateUtils.diffFromNowWithPattern("yyyy-MM-dd", datum.getExpireAt());
                            if (validDate > 0) {
                                if (datum.isPaid()) {
                                    paidNum++;
                                } else {
                                    trialNum++;
                                }
                            } else {
                                outNum++;
                            }
                        }
                        view.onGetStudentListSuccess(allCard, paidNum, trialNum, outNum);
                    }
                }
        );
    }
}
