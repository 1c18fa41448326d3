/*
 * Declares the Retrofit HTTP endpoints the teacher client uses, covering teacher accounts,
 * homework and exam statistics, classes, student groups, reviews, and browsing content such as
 * papers, dubbing, reading, words and phonetics. Each method issues a POST and returns an
 * Observable of a response bean. Most are form-encoded, with every id, page index and flag passed
 * as a String field, and structured payloads such as homeworkInfo or clazzListInfo sent as one
 * string field. The avatar and voice review uploads go as multipart bodies. Several paths are
 * shared by methods that send different fields or parse the reply into different bean types.
 */
package com.galvafen.teacher.config;

import com.galvafen.teacher.core.model.bean.AllAreaBean;
import com.galvafen.teacher.core.model.bean.AnswerDetailBean;
import com.galvafen.teacher.core.model.bean.AnswerResultBean;
import com.galvafen.teacher.core.model.bean.ArrangeSuccessBean;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.CityBean;
import com.galvafen.teacher.core.model.bean.ClassBean;
import com.galvafen.teacher.core.model.bean.ClassBySchoolBean;
import com.galvafen.teacher.core.model.bean.ClassGradeBean;
import com.galvafen.teacher.core.model.bean.ClassUserBean;
import com.galvafen.teacher.core.model.bean.CommentBean;
import com.galvafen.teacher.core.model.bean.CountPaperScoreBean;
import com.galvafen.teacher.core.model.bean.CountWriteScoreBean;
import com.galvafen.teacher.core.model.bean.DubbingAlbumBean;
import com.galvafen.teacher.core.model.bean.DubbingAnswerBean;
import com.galvafen.teacher.core.model.bean.DubbingBean;
import com.galvafen.teacher.core.model.bean.DubbingLabelBean;
import com.galvafen.teacher.core.model.bean.ExamBagDetailsBean;
import com.galvafen.teacher.core.model.bean.ExamInfoListBean;
import com.galvafen.teacher.core.model.bean.ExamListBean;
import com.galvafen.teacher.core.model.bean.ExamScoreStatisticsBean;
import com.galvafen.teacher.core.model.bean.ExpandBean;
import com.galvafen.teacher.core.model.bean.ExpandListBean;
import com.galvafen.teacher.core.model.bean.FollowListBean;
import com.galvafen.teacher.core.model.bean.GradeClassGroupBean;
import com.galvafen.teacher.core.model.bean.GradeSaveBean;
import com.galvafen.teacher.core.model.bean.GradeSchoolBean;
import com.galvafen.teacher.core.model.bean.GradeTypeBean;
import com.galvafen.teacher.core.model.bean.GroupStudentBean;
import com.galvafen.teacher.core.model.bean.HeaderBean;
import com.galvafen.teacher.core.model.bean.ModuleContentBean;
import com.galvafen.teacher.core.model.bean.ModuleDataBean;
import com.galvafen.teacher.core.model.bean.OtherClassBean;
import com.galvafen.teacher.core.model.bean.PaperBean;
import com.galvafen.teacher.core.model.bean.PaperDetailBean;
import com.galvafen.teacher.core.model.bean.PhoneticAnswerBean;
import com.galvafen.teacher.core.model.bean.PhoneticBean;
import com.galvafen.teacher.core.model.bean.PhoneticDetailBean;
import com.galvafen.teacher.core.model.bean.PhoneticInfoBean;
import com.galvafen.teacher.core.model.bean.QuestionTypeBean;
import com.galvafen.teacher.core.model.bean.QuestionTypeStatisticsBean;
import com.galvafen.teacher.core.model.bean.ReadingAnswerBean;
import com.galvafen.teacher.core.model.bean.ReadingBean;
import com.galvafen.teacher.core.model.bean.ReadingUserBean;
import com.galvafen.teacher.core.model.bean.ReviewBean;
import com.galvafen.teacher.core.model.bean.SchoolBean;
import com.galvafen.teacher.core.model.bean.SchoolListBean;
import com.galvafen.teacher.core.model.bean.SchoolSuperBean;
import com.galvafen.teacher.core.model.bean.ScoreToChartBean;
import com.galvafen.teacher.core.model.bean.SplashBean;
import com.galvafen.teacher.core.model.bean.StudentCardBean;
import com.galvafen.teacher.core.model.bean.StudentDetailBean;
import com.galvafen.teacher.core.model.bean.StudentScoreDetailBean;
import com.galvafen.teacher.core.model.bean.StudentStatsReport;
import com.galvafen.teacher.core.model.bean.TaskBagBean;
import com.galvafen.teacher.core.model.bean.TeacherBean;
import com.galvafen.teacher.core.model.bean.TeacherListBean;
import com.galvafen.teacher.core.model.bean.TeachingBean;
import com.galvafen.teacher.core.model.bean.TotalStatisticsBean;
import com.galvafen.teacher.core.model.bean.UnFinishedStudentBean;
import com.galvafen.teacher.core.model.bean.UserGroupBean;
import com.galvafen.teacher.core.model.bean.VoiceReviewBean;
import com.galvafen.teacher.core.model.bean.WordBean;
import com.galvafen.teacher.core.model.bean.WriteDetailBean;
import com.galvafen.teacher.core.model.bean.WriteTaskDetailBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit service for the teacher client; every call is an HTTP POST whose result comes back
 * wrapped in Observable.
 */
public interface TeacherApi {

    /*****************************教师*****************************/

    /**
     * 根据手机号查询教师信息
     */
    @FormUrlEncoded
    @POST("/teacher/selectByPhone")
    Observable<TeacherBean> getTeacherByPhone(@Field("phone") String phone);

    /**
     * 按学校查询教师列表
     */
    @FormUrlEncoded
    @POST("/teacher/findListBySchoolId")
    Observable<TeacherListBean> findTeacherList(@Field("schoolId") String schoolId);

    /**
     * 教师验证码
     */
    @FormUrlEncoded
    @POST("/teacher/getMsgCode")
    Observable<BaseBean> sendVerifyCode(@Field("phone") String phone, @Field("belong") String belong);

    /**
     * 查询分区接口
     */
    @POST("/city/areaAll")
    Observable<AllAreaBean>getAllAreas();

    /**
     * 选区接口
     */
    @FormUrlEncoded
    @POST("/city/list")
    Observable<CityBean>getCityList(@Field("gradeTypeId") String gradeTypeId);

    /**
     * 设置教学阶段
     */
    @FormUrlEncoded
    @POST("/teacher/updateArea")
    Observable<BaseBean> updateArea(@Field("provinceId")String provinceId, @Field("cityId")String cityId,
                                  @Field("gradeTypeId")String gradeTypeId);

    /**
     * 修改老师个人信息(不包含学校修改)
     */
    @FormUrlEncoded
    @POST("/teacher/update")
    Observable<BaseBean> updateTeacher(@Field("name") String name, @Field("phone") String phone, @Field("qq") String qq,
                                  @Field("email") String email);

    /**
     * 上传教师头像
     */
    @Multipart
    @POST("/teacher/uploadHeader")
    Observable<HeaderBean> uploadHead(@Part MultipartBody.Part header);

    /**
     * 修改手机号
     */
    @FormUrlEncoded
    @POST("/teacher/updateNewPhone")
    Observable<BaseBean> updateTeacherPhone(@Field("phone") String phone, @Field("code") String code);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("teacher/updateNewPassword")
    Observable<BaseBean> updateNewPassword(@Field("oldPassword") String oldPassword, @Field("password") String password);

    /**
     * 修改老师学校信息
     */
    @FormUrlEncoded
    @POST("/teacher/update")
    Observable<BaseBean> addTeacher(@Field("schoolId") String schoolId, @Field("schoolName") String schoolName,
                                    @Field("provinceId") String provinceId, @Field("cityId") String cityId,
                                    @Field("gradeId") String gradeId, @Field("name") String name,
                                    @Field("status") String status);


    /*****************************作业*****************************/

    /**
     * 获取班级统计
     */
    @FormUrlEncoded
    @POST("/superHomeworkExam/totalStatistics")
     Observable<TotalStatisticsBean> getTotalStatistics(@Field("clazzId")String clazzId,@Field("examId") String examId,
                                        @Field("itemId")String itemId);


    /**
     * 班级试卷练习结构
     */
    @FormUrlEncoded
    @POST("/superHomeworkExam/questionTypeStatistics")
     Observable<QuestionTypeStatisticsBean> getQuestionTypeStatistics(@Field("clazzId")String clazzId,@Field("examId") String examId,
                                            @Field("itemId")String itemId);

    /**
     * 试卷成绩统计
     */
    @FormUrlEncoded
    @POST("/superHomeworkExam/scoreStatistics")
    Observable<ExamScoreStatisticsBean> getExamScoreStatistics(@Field("clazzId") String clazzId, @Field("examId") String examId,
                                                  @Field("itemId") String itemId,
                                                  @Field("questionsType") String questionsType);

    /**
     * 试卷题型
     */
    @FormUrlEncoded
    @POST("/superHomeworkExam/getQuestionsType")
    Observable<QuestionTypeBean> getQuestionTypes(@Field("examId") String examId, @Field("itemId") String itemId);

    /**
     * 试卷统计
     */
    @FormUrlEncoded
    @POST("superHomeworkExam/getStatistics")
    Observable<ExamBagDetailsBean> getExamBagDetails(@Field("examId") String examId);

    /**
     * 按作业项查询试卷统计
     */
    @FormUrlEncoded
    @POST("/superHomeworkExam/getStatisticsByItemId")
    Observable<ExamBagDetailsBean> getExamGroupDetails(@Field("itemId") String itemId);

    /**
     * 试卷完成情况
     */
    @FormUrlEncoded
    @POST("/superHomeworkExam/getExamConditionByIdForApp")
    Observable<ExamInfoListBean> getExamInfoList(@Field("id") String id, @Field("itemId") String itemId);

    /**
     * 修改试卷信息
     */
    @FormUrlEncoded
    @POST("/superHomeworkExam/updateExamInfoForApp")
    Observable<BaseBean> updateExamInfo(@Field("id") String id, @Field("dateEndStr") String dateEndStr,
                               @Field("dateStartStr") String dateStartStr, @Field("name") String name,
                               @Field("toPublic") String toPublic, @Field("publicTime") String publicTime);

    /**
     * 学生错题
     */
    @FormUrlEncoded
    @POST("/superHomeworkExam/getStudentScoreDetailForApp")
     Observable<StudentScoreDetailBean>
    getStudentScoreDetail(@Field("id") String id, @Field("groupId") String groupId,
                          @Field("itemId") String itemId, @Field("classId") String classId,
                          @Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize);


    /**
     * 转让班级
     */
    @FormUrlEncoded
    @POST("/gradeClass/transfer")
    Observable<BaseBean> transferClass(@Field("clazzId") String clazzId,@Field("transferTeacherId") String transferTeacherId
            ,@Field("code")String code,@Field("phone")String phone);

    /**
     * 转让验证码
     */
    @FormUrlEncoded
    @POST("/gradeClass/getMsgCode")
    Observable<BaseBean> sendMsgCode(@Field("phone")String phone,@Field("belong")String belong);

    /**
     * 布置作业的目标年级及学校
     */
    @FormUrlEncoded
    @POST("/gradeClass/getGradeBySchoolId")
     Observable<GradeSchoolBean>
    getGradeSchool(@Field("schoolId") String schoolId);

    /**
     * 学校的学段
     */
    @FormUrlEncoded
    @POST("/superHomeworkExam/getGradeTypeByIdForApp")
    Observable<ClassGradeBean> getClassGrade(@Field("schoolId") String schoolId);


    /**
     * 未完成学生列表
     */
    @FormUrlEncoded
    @POST("/superHomeworkExam/findUnfinishedStudentListForApp")
     Observable<UnFinishedStudentBean>
    getUnfinishedStudentList(@Field("id") String id, @Field("itemId") String itemId);


    /**
     * 删除练习bag接口
     */
    @FormUrlEncoded
    @POST("/homework/deleteHomeBag")
    Observable<BaseBean> deleteHomeBag(@Field("bagId")String bagId);

    /**
     * 修改bag名称
     */
    @FormUrlEncoded
    @POST("/homework/updateBagName")
    Observable<BaseBean> updateBagName(@Field("bagId")String bagId,@Field("name")String name);

    /**
     * 删除作业接口
     */
    @FormUrlEncoded
    @POST("/homework/deleteItem")
    Observable<BaseBean> deleteTask(@Field("id")String id);

    /**
     * 查询bag内作业
     */
    @FormUrlEncoded
    @POST("/homework/findBagList")
    Observable<TaskBagBean> getTaskBagList(@Field("clazzId")String clazzId,@Field("status")String status,
                                    @Field("pageIndex")String pageIndex,
                                    @Field("pageSize")String pageSize);

    /**
     * 修改作业设置
     */
    @FormUrlEncoded
    @POST("/homework/updateItem")
    Observable<BaseBean> updateEndTime(@Field("itemId")String itemId, @Field("dateEnd")String dateEnd,
                                @Field("answerTimes")String answerTimes, @Field("expireRedo")String expireRedo,
                                @Field("toPublic")String toPublic, @Field("publicTime")String publicTime);

    /**
     * 作业预览的答案结果
     */
    @FormUrlEncoded
    @POST("/homework/answerDetail")
    Observable<PhoneticAnswerBean> getResultItems(@Field("userId")String userId,
                                         @Field("homeworkItemId")String homeworkItemId,
                                         @Field("flag")String flag);

    /**
     * 试卷答案详情
     */
    @FormUrlEncoded
    @POST("/homeworkExam/answerDetail")
    Observable<AnswerDetailBean> getAnswerDetail(@Field("itemId") String itemId, @Field("flag") String flag,
                                            @Field("userId") String userId);

    /**
     * 作业试题列表
     */
    @FormUrlEncoded
    @POST("/homework/wordList")
    Observable<WordBean> getWorkItems(@Field("itemId")String itemId);

    /**
     * 布置作业
     */
    @FormUrlEncoded
    @POST("/homework/appSave")
    Observable<ArrangeSuccessBean> arrangeStudentHomework(@Field("homeworkInfo") String homeworkInfo);

    /**
     * 接口模块统一接口
     */
    @FormUrlEncoded
    @POST("/entrance/getOnlyIndexModule")
    Observable<ModuleDataBean> getModuleList(@Field("gradeTypeId") String gradeTypeId);

    /**
     * 首页模块
     */
    @FormUrlEncoded
    @POST("/entrance/getIndexModule")
    Observable<ModuleContentBean> getIndexModule(@Field("type") String type, @Field("gradeTypeId") String gradeTypeId,
                                        @Field("provinceId") String provinceId, @Field("cityId") String cityId);

    /**
     * 首页模块(按分类)
     */
    @FormUrlEncoded
    @POST("/entrance/getIndexModule")
    Observable<ModuleContentBean> getModulesByCategory(@Field("category") String category,
                                                  @Field("gradeTypeId") String gradeTypeId,
                                                  @Field("provinceId") String provinceId,
                                                  @Field("cityId") String cityId);

    /**
     * 催促提醒
     */
    @FormUrlEncoded
    @POST("/homework/urge")
    Observable<BaseBean> urgeHomework(@Field("userId") String userId, @Field("category") String category);

    /**
     * 启动页信息
     */
    @POST("/help/getLoadInfo")
    Observable<SplashBean> getSplash();

    /**
     * 重做作业
     */
    @FormUrlEncoded
    @POST("/homework/redo")
    Observable<BaseBean> redoHomework(@Field("userId") String userId, @Field("itemId") String itemId);

    /**
     * 批量重做作业
     */
    @FormUrlEncoded
    @POST("/homework/redo/batchRedo")
    Observable<BaseBean> batchRedo(@Field("userIds") String userIds, @Field("itemId") String itemId);

    /**
     * 学生个人点评
     */
    @FormUrlEncoded
    @POST("/homework/getPersionalReviews")
    Observable<CommentBean> getPersonalReviews(@Field("homeworkId") String homeworkId, @Field("userId") String userId,
                                      @Field("type") String type);

    /**
     * 按学校查询班级
     */
    @FormUrlEncoded
    @POST("/homework/findClassesBySchoolId")
    Observable<ClassBySchoolBean> findClassesBySchoolId(@Field("schoolId") String schoolId);

    /**
     * 成绩图表
     */
    @FormUrlEncoded
    @POST("/webAjax/getScoreToChart")
    Observable<ScoreToChartBean> scoreToChart(@Field("clazzId") String clazzId, @Field("id") String id,
                                        @Field("category") String category);

    /**
     * 试卷题目得分统计
     */
    @FormUrlEncoded
    @POST("/webAjax/CountPaperQuestionScore")
    Observable<CountPaperScoreBean> countPaperScore(@Field("itemId") String itemId);

    /**
     * 写作题得分统计
     */
    @FormUrlEncoded
    @POST("webAjax/CountWrittenQuestion")
    Observable<CountWriteScoreBean> countWriteScore(@Field("itemId") String itemId);

    /********************************班级*******************************/

    /**
     * 班级列表
     */
    @FormUrlEncoded
    @POST("/gradeClass/list")
    Observable<GradeClassGroupBean> getGradeClassGroups(@Field("category") String category , @Field("queryStudent") String queryStudent);

    /**
     * 教师的班级列表
     */
    @FormUrlEncoded
    @POST("/gradeClass/list")
    Observable<ClassBean> getClassList(@Field("teacherId") String teacherId);

    /**
     * 按教师查询班级
     */
    @FormUrlEncoded
    @POST("/gradeClass/findListByTeacher")
    Observable<ClassBean> getClassesByTeacher(@Field("teacher") String teacher);

    /**
     * 批量创建班级
     */
    @FormUrlEncoded
    @POST("/gradeClass/saveList")
    Observable<GradeSaveBean> saveGrades(@Field("clazzListInfo") String clazzListInfo);

    /**
     * 学段列表
     */
    @POST("/gradeClass/gradeTypeList")
    Observable<GradeTypeBean> getGradeTypeList();

    /**
     * 年级列表
     */
    @POST("/gradeClass/gradeList")
    Observable<GradeTypeBean> getGradeList();

    /**
     * 学生详情
     */
    @FormUrlEncoded
    @POST("/user/get")
    Observable<StudentDetailBean> getStudentDetail(@Field("id")String id);

    /**
     * 班级学生列表
     */
    @FormUrlEncoded
    @POST("/user/list")
    Observable<StudentCardBean> getStudentCardList(@Field("clazzId") String clazzId);

    /**
     * 删除学生
     */
    @FormUrlEncoded
    @POST("/user/remove")
    Observable<BaseBean> deleteStudent(@Field("id") String id);

    /**
     * 修改学生姓名
     */
    @FormUrlEncoded
    @POST("/user/updateRealName")
    Observable<BaseBean> updateRealName(@Field("userId") String userId, @Field("realName") String realName);


    /**
     * 获取学校列表
     */
    @POST("/gradeClass/getSchoolList")
    Observable<SchoolListBean> getSchoolList();


    /**
     * 删除班级/学生
     */
    @FormUrlEncoded
    @POST("/gradeClass/remove")
    Observable<BaseBean> deleteClass(@Field("id")String id);


    /**
     * 按地区查询学校
     */
    @FormUrlEncoded
    @POST("/school/findList")
    Observable<SchoolBean> getSchool(@Field("provinceId")String provinceId,@Field("cityId")String cityId,
                         @Field("districtId") String districtId, @Field("gradeId") String gradeId);


    /**
     * 推荐班级
     */
    @FormUrlEncoded
    @POST("/gradeClass/getOtherClasses")
    Observable<OtherClassBean> getOtherClasses(@Field("gradeList") String gradeList,@Field("yearList") String yearList,
                          @Field("schoolId") String schoolId);

    /**
     * 试卷可选班级
     */
    @FormUrlEncoded
    @POST("/gradeClass/getClazzForSuperExam")
    Observable<OtherClassBean> getClassesForSuperExam(@Field("gradeTypeId") String gradeTypeId,
                                             @Field("yearList") String yearList, @Field("schoolId") String schoolId);

    /**
     * 班级分组列表
     */
    @FormUrlEncoded
    @POST("/userGroup/findList")
    Observable<UserGroupBean> findUserGroupList(@Field("classId") String classId);

    /**
     * 保存分组
     */
    @FormUrlEncoded
    @POST("/userGroup/save")
    Observable<BaseBean> saveGroup(@Field("name") String name, @Field("classId") String classId, @Field("id") String id,
                              @Field("studentIds") String studentIds);

    /**
     * 删除分组
     */
    @FormUrlEncoded
    @POST("/userGroup/delete")
    Observable<BaseBean> deleteGroup(@Field("id") String id);

    /**
     * 班级内可分组的学生
     */
    @FormUrlEncoded
    @POST("/userGroup/getUsersByClassId")
    Observable<ClassUserBean> getClassUsers(@Field("clazzId") String clazzId);

    /**
     * 分组内学生
     */
    @FormUrlEncoded
    @POST("/userGroupRelation/studentList")
    Observable<GroupStudentBean> getGroupStudents(@Field("userGroupId") String userGroupId);

    /**
     * 设置学生分组
     */
    @FormUrlEncoded
    @POST("userGroupRelation/studentGroup")
    Observable<BaseBean> setStudentGroup(@Field("userId") String userId, @Field("userGroupId") String userGroupId);


    /**
     * Class-wide form of getAnswerResult. It uses the same endpoint and the same fields but
     * has no groupId, so the server gets no group filter.
     */
    @FormUrlEncoded
    @POST("/homework/userList")
    Observable<AnswerResultBean> getUserHomList(@Field("homeworkItemId")String homeworkItemId,@Field("questionsId") String questionsId,
                                  @Field("classId")String classId,@Field("processId") String processId,
                                  @Field("flag")String flag,@Field("type") String type);

    /**
     * 按分组查询作答学生
     */
    @FormUrlEncoded
    @POST("/homework/userList")
    Observable<AnswerResultBean> getAnswerResult(@Field("homeworkItemId") String homeworkItemId,
                                            @Field("groupId") String groupId, @Field("classId") String classId,
                                            @Field("flag") String flag, @Field("questionsId") String questionsId,
                                            @Field("processId") String processId, @Field("type") String type);

    /**
     * 学生个人统计报告
     */
    @FormUrlEncoded
    @POST("/homework/getPersionalStatsReport")
    Observable<StudentStatsReport> getPersonalStatsReport(@Field("homeworkId") String homeworkId, @Field("userId") String userId,
                                       @Field("type") String type);


    /**
     * 根据父模块id获取模块
     */
    @FormUrlEncoded
    @POST("/entrance/getModulesByPid")
    Observable<ModuleContentBean> getModuleContent(@Field("pid")String pid);


    /**
     * 获取作业试题详情
     */
    @FormUrlEncoded
    @POST("/paperquestions/detail")
    Observable<PaperDetailBean> getPaperDetail(@Field("id") String id, @Field("itemId") String itemId,
                                              @Field("flag") String flag);

    /**
     * 获取作业试题详情
     */
    @FormUrlEncoded
    @POST("/paperquestions/detail")
    Observable<PhoneticDetailBean> getCartoonDeatil(@Field("id")String id,@Field("itemId")String itemId,@Field("flag")String flag);


    /**
     * 获取作业试题详情
     */
    @FormUrlEncoded
    @POST("/paperquestions/detail")
    Observable<WriteDetailBean> getWriteDetail(@Field("id")String id);

    /**
     * 获取作业试题详情
     */
    @FormUrlEncoded
    @POST("/repeatAfterUnit/getDetail")
    Observable<ExpandBean> getJkff(@Field("itemId")String itemId,@Field("id")String id,@Field("flag")String flag);

    /**
     * 我点评的
     */
    @FormUrlEncoded
    @POST("/homework/review/list")
    Observable<ReviewBean> getReviewList(@Field("userId") String userId, @Field("itemId") String itemId,
                                     @Field("pageIndex")String pageIndex,@Field("pageSize")String pageSize);


    /**
     * 手写点评
     */
    @FormUrlEncoded
    @POST("/homework/review/batchReview")
    Observable<BaseBean> batchReview(@Field("userIds") String userIds, @Field("itemId") String itemId,
                          @Field("content")String content);

    /**
     * 语音点评
     */
    @Multipart
    @POST("/homework/review/batchVoiceReview")
    Observable<VoiceReviewBean> addVoiceReview(@Part("userIds") RequestBody userIds,
                                 @Part("itemId") RequestBody itemId,
                                 @Part("duration") RequestBody duration,
                                 @Part MultipartBody.Part file);

    /**
     * Deletes one review by sending its id as the only form field. Like the other update calls it
     * returns just the shared BaseBean reply, not the updated review list. Any list loaded earlier
     * through getReviewList therefore has to be fetched again to drop the deleted entry.
     */
    @FormUrlEncoded
    @POST("/homework/review/deleteReview")
    Observable<BaseBean> deleteReview(@Field("id")String id);


    /**
     * 添加点评
     */
    @FormUrlEncoded
    @POST("/homework/review/addReview")
    Observable<BaseBean> addReview(@Field("userId") String userId,@Field("itemId") String itemId,
                          @Field("content") String content);


    /**
     * 手写答案预览
     */
    @FormUrlEncoded
    @POST("/homework/getWriteDetailNew")
    Observable<WriteTaskDetailBean> getWriteDetailNew(@Field("itemId")String itemId,@Field("classId")String classId);

    /**
     * 写作作业详情
     */
    @FormUrlEncoded
    @POST("/homework/getWrittenDetailByFlag30")
    Observable<WriteTaskDetailBean> getWriteTaskDetail(@Field("itemId")String itemId,@Field("clazzId")String clazzId,
                                               @Field("groupId")String groupId);

    /**
     * 配音作业答案
     */
    @FormUrlEncoded
    @POST("/repeatAfterUnit/getAnswerByUserIdItemId")
    Observable<DubbingAnswerBean> getIdiomReportDetail(@Field("itemId")String itemId,@Field("userId")String userId);

    /**
     * 阅读，听力作业详情
     */
    @FormUrlEncoded
    @POST("/repeatAfterUnit/getAnswerDetail2")
    Observable<ReadingAnswerBean> getReadingReport(@Field("userId")String userId, @Field("repeatAfterId")String repeatAfterId,
                                          @Field("itemId")String itemId, @Field("type")String type);

    /**
     * 作答学生列表
     */
    @FormUrlEncoded
    @POST("/repeatAfterUnit/userList")
    Observable<ReadingUserBean> getReadingUsers(@Field("itemId") String itemId, @Field("type") String type);


    /**
     * 班级试卷
     */
    @FormUrlEncoded
    @POST("/superHomeworkExam/findExamListByTeacherIdForApp")
    Observable<ExamListBean> getRecomPaperList(@Field("status")String status, @Field("classId") String classId,
                                          @Field("gradeTypeId") String gradeTypeId,
                                          @Field("pageIndex")String pageIndex,
                                          @Field("pageSize")String pageSize);


    /**
     * 试卷列表
     */
    @FormUrlEncoded
    @POST("/exam/examList")
    Observable<PaperBean> searchPapers(@Field("gradeTypeId") String gradeTypeId,
                                @Field("selectType")String selectType,
                                @Field("pageIndex")String pageIndex,
                                @Field("pageSize")String pageSize);

    /**
     * 模块下的试卷
     */
    @FormUrlEncoded
    @POST("/exam/list")
    Observable<PaperBean> getExamList(@Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize,
                             @Field("moduleId") String moduleId);


    /**
     * 按学校查询试卷列表
     */
    @FormUrlEncoded
    @POST("/superHomeworkExam/findExamListBySchoolIdForApp")
    Observable<ExamListBean> getExamListByStatus(@Field("status")String status, @Field("classId") String classId,
                                       @Field("schoolId")String schoolId,
                                       @Field("gradeTypeId") String gradeTypeId,
                                       @Field("pageIndex")String pageIndex,
                                       @Field("pageSize")String pageSize);


    /**
     * 学校推荐
     */
    @FormUrlEncoded
    @POST("/superHomeworkExam/findSchoolListByTeacherIdForApp")
    Observable<SchoolSuperBean> getSuperSchoolList(@Field("schoolId") String schoolId,@Field("province")String province,
                                       @Field("city")String city,@Field("county")String county,
                                       @Field("section")String section,@Field("pageIndex")String pageIndex,
                                       @Field("pageSize")String pageSize);

    /**
     * 按学校查询作业列表
     */
    @FormUrlEncoded
    @POST("/homework/findHomeworkListBySuperId")
    Observable<SchoolSuperBean> getSuperSchool(@Field("schoolId") String schoolId, @Field("province") String province,
                                            @Field("city") String city, @Field("county") String county,
                                            @Field("section") String section, @Field("pageIndex") String pageIndex,
                                            @Field("pageSize") String pageSize);


    /**
     * 获取全学段习题
     */
    @FormUrlEncoded
    @POST("entrance/moduleByGradeAndBanner")
    Observable<TeachingBean> getTeachingModules(@Field("gradeTypeId")String gradeTypeId ,@Field("provinceId")String provinceId,@Field("cityId")String cityId);

    /**
     * 录音作业练习单位
     */
    @FormUrlEncoded
    @POST("/repeatAfter/selectById")
    Observable<ExpandBean> getRecordInfo(@Field("id")String id);


    /**
     * 录音作业练习单位
     */
    @FormUrlEncoded
    @POST("/funVoice/findFunVoiceList")
    Observable<FollowListBean> getFollowList(@Field("pageIndex")String pageIndex, @Field("pageSize")String pageSize,
                              @Field("classifyIds")String classifyIds,@Field("difficultIds")String difficultIds,
                              @Field("moduleId")String moduleId,@Field("orderByMap")String orderByMap,
                              @Field("sort")String sort,@Field("themeIds")String themeIds,
                              @Field("timeLengthIds")String timeLengthIds);


    /**
     * 跟读作业详情
     */
    @FormUrlEncoded
    @POST("/funVoice/getRepeatAfterById")
    Observable<DubbingBean> getDubbingDetails(@Field("id")String id);

    /**
     * 配音作业详情
     */
    @FormUrlEncoded
    @POST("/repeatAfterUnit/getFunVoiceDetail")
    Observable<DubbingBean> getFunVoiceDetail(@Field("itemId") String itemId);

    /**
     * 跟读作业标签分类
     */
    @POST("/funVoice/findLabelList")
    Observable<DubbingLabelBean> getDubbingLabels();

    /**
     * 跟读作业单元
     */
    @FormUrlEncoded
    @POST("/funVoice/findAlbumList")
    Observable<DubbingAlbumBean> getDubbingAlbums(@Field("pageIndex")String pageIndex,@Field("pageSize")String pageSize,
                                   @Field("moduleId")String moduleId, @Field("orderByMap")String orderByMap);

    /**
     * 绕口令
     */
    @FormUrlEncoded
    @POST("/repeatAfter/findList")
    Observable<ExpandListBean> getExpandList(@Field("pageIndex")String pageIndex, @Field("pageSize")String pageSize,
                                   @Field("classifyId")String classifyId,@Field("moduleId")String moduleId);

    /**
     * 模块下的跟读列表
     */
    @FormUrlEncoded
    @POST("/repeatAfter/findList")
    Observable<PaperBean> getRepeatAfterList(@Field("moduleId") String moduleId, @Field("pageIndex") String pageIndex,
                                    @Field("pageSize") String pageSize);

    /**
     * 模块下的跟读单元
     */
    @FormUrlEncoded
    @POST("/repeatAfterUnit/findList")
    Observable<PaperBean> getRepeatAfterUnitList(@Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize,
                                        @Field("moduleId") String moduleId);

    /**
     * 单元下的阅读内容
     */
    @FormUrlEncoded
    @POST("/repeatAfterUnit/findListByUnitId")
    Observable<ReadingBean> getReadingDetail(@Field("unitId") String unitId);

    /**
     * 模块下的单词单元
     */
    @FormUrlEncoded
    @POST("/word/unit/getUnitsByModuleId")
    Observable<PaperBean> getWordUnits(@Field("moduleId") String moduleId, @Field("pageIndex") String pageIndex,
                              @Field("pageSize") String pageSize);

    /**
     * 单元下的单词
     */
    @FormUrlEncoded
    @POST("/word/unit/getWordsByUnitId")
    Observable<WordBean> getWords(@Field("id") String id);

    /**
     * 音标列表
     */
    @FormUrlEncoded
    @POST("/word/pron/pronList")
    Observable<PhoneticBean> getPhoneticList(@Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize,
                                @Field("classifyId") String classifyId);

    /**
     * 音标详情
     */
    @FormUrlEncoded
    @POST("/word/pron/getWordPronunciationById")
    Observable<PhoneticInfoBean> getPhoneticInfo(@Field("id") String id);

    /**
     * 布置试卷
     */
    @FormUrlEncoded
    @POST("/superHomeworkExam/examSaveForApp")
    Observable<ArrangeSuccessBean> arrangeHomework(@Field("homeworkInfo")String homeworkInfo);
}
