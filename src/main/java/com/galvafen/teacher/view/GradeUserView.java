/*
 * Callbacks, extending BaseView, for a ClassData grade list, verify and submit outcomes, user
 * data, and homework and exam counts.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.UserData;

import java.util.List;

public interface GradeUserView extends BaseView {

    void onGetGradeListSuccess(List<ClassData> gradeList);

    /**
     * Verify and submit failures each arrive with only a message; onSubmitSuccess carries nothing.
     */
    void onVerifyFail(String message);

    void onSubmitFail(String message);

    void onSubmitSuccess();

    void onGetUserData(UserData userData);

    void onGetHomeworkCount(int homeworkCount);

    void onGetExamCount(int examCount);
}
