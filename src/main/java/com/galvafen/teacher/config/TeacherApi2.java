/*
 * Declares the teacher client's HTTP calls to its backend as one Retrofit service interface, with
 * a Chinese Javadoc line on each call naming its action. Every method is a POST whose path starts
 * with "/", so Retrofit resolves it against the host root of the base URL and not under any path
 * the base URL carries. Each call returns an RxJava Observable of a response bean that the
 * configured converter fills from the body; with Retrofit's RxJava adapter, the request is sent
 * only when that Observable is subscribed. Methods marked @FormUrlEncoded send their @Field
 * parameters as a form body, and the five methods without it take no parameters. Related calls
 * share inputs: sendSmsCode takes the AliYun session, signature, token and scene fields, while
 * verifyRegisterCode and resetPassword take an smsId alongside the verification code.
 */
package com.galvafen.teacher.config;

import com.galvafen.teacher.core.model.bean.ActivityInfoBean;
import com.galvafen.teacher.core.model.bean.AiClassroomQrBean;
import com.galvafen.teacher.core.model.bean.AliYunConfigParam;
import com.galvafen.teacher.core.model.bean.ArrangeSuccessBean;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.ClassDataViewBean;
import com.galvafen.teacher.core.model.bean.ClassDetailsBean;
import com.galvafen.teacher.core.model.bean.ClassStatisticsBean;
import com.galvafen.teacher.core.model.bean.ClazzInfoBean;
import com.galvafen.teacher.core.model.bean.CommentsModelBean;
import com.galvafen.teacher.core.model.bean.DubbingDetailsBean;
import com.galvafen.teacher.core.model.bean.DubbingUserAnswerBean;
import com.galvafen.teacher.core.model.bean.ErrorWordBean;
import com.galvafen.teacher.core.model.bean.ExamCountBean;
import com.galvafen.teacher.core.model.bean.ExamInfoBean;
import com.galvafen.teacher.core.model.bean.ExamRoomBean;
import com.galvafen.teacher.core.model.bean.ExamRoomSchoolBean;
import com.galvafen.teacher.core.model.bean.ExamRoomStudentListBean;
import com.galvafen.teacher.core.model.bean.ExportBagScopeBean;
import com.galvafen.teacher.core.model.bean.ExportDetailsBean;
import com.galvafen.teacher.core.model.bean.FeedbackHistoryBean;
import com.galvafen.teacher.core.model.bean.GroupListByBatchNumBean;
import com.galvafen.teacher.core.model.bean.HolidayHomeworkBatchSaveBean;
import com.galvafen.teacher.core.model.bean.HomeWorkCountBean;
import com.galvafen.teacher.core.model.bean.HomeWorkListBean;
import com.galvafen.teacher.core.model.bean.HomeworkNumBean;
import com.galvafen.teacher.core.model.bean.ListenReadMaterialPracticeBean;
import com.galvafen.teacher.core.model.bean.MockDataViewBean;
import com.galvafen.teacher.core.model.bean.MockListBean;
import com.galvafen.teacher.core.model.bean.ModelByChannelBean;
import com.galvafen.teacher.core.model.bean.OssParamBean;
import com.galvafen.teacher.core.model.bean.PaperBean;
import com.galvafen.teacher.core.model.bean.PaperContentBean;
import com.galvafen.teacher.core.model.bean.PaperQuestionsBean;
import com.galvafen.teacher.core.model.bean.ParamBean;
import com.galvafen.teacher.core.model.bean.PersonReportBean;
import com.galvafen.teacher.core.model.bean.PersonalReportBean;
import com.galvafen.teacher.core.model.bean.PhoneticTypeBean;
import com.galvafen.teacher.core.model.bean.ResetStudentPwdBean;
import com.galvafen.teacher.core.model.bean.SliderBean;
import com.galvafen.teacher.core.model.bean.SmsCodeBean;
import com.galvafen.teacher.core.model.bean.StudentMockReportBean;
import com.galvafen.teacher.core.model.bean.StudentReportBean;
import com.galvafen.teacher.core.model.bean.TaskBagBySchoolBeanV2;
import com.galvafen.teacher.core.model.bean.TaskBagDetailBean;
import com.galvafen.teacher.core.model.bean.TaskDetailsBean;
import com.galvafen.teacher.core.model.bean.TaskReportBean;
import com.galvafen.teacher.core.model.bean.TeacherBean;
import com.galvafen.teacher.core.model.bean.UserBean;
import com.galvafen.teacher.core.model.bean.VerifyCodeBean;
import com.galvafen.teacher.core.model.bean.WinterTaskBagListBean;
import com.galvafen.teacher.core.model.bean.WinterTaskListDetailsBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TeacherApi2 {

	/**
	 * 登录
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/login")
	Observable<UserBean> login(@Field("teacherPhoneNumber") String username,
						 @Field("password") String password);

	/**
	 * 登出
	 */
	@POST("/apiv2/teacher/logout")
	Observable<BaseBean> logout();

	/**
	 * 提交反馈
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/common/feedback")
	Observable<BaseBean> saveFeedback(@Field("content") String content,
									   @Field("photos") String photos,
									   @Field("logFile") String logFile,
									   @Field("userId") String teacherId,
									   @Field("mac") String mac);

	/**
	 * 获取OSS信息
	 */
	@FormUrlEncoded
	@POST("/apiv2/common/oss/getOssParam")
	Observable<OssParamBean> getOssParam(@Field("userId") String teacherId,
											@Field("needCredentials") boolean needCredentials,
											@Field("commonUrl") String commonUrl);

	/**
	 * 查找反馈信息
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/common/feedback/search")
	Observable<FeedbackHistoryBean> searchFeedbackHistory(@Field("userId") String teacherId,
																		   @Field("page") int page,
																		   @Field("pageSize") int pageSize,
																		   @Field("mac") String mac);

	/**
	 * 删除反馈
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/common/feedback/remove")
	Observable<BaseBean> removeFeedback(@Field("feedbackId") String feedbackId,
													 @Field("userId") String teacherId);

	/**
	 * 注册
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/register")
	Observable<UserBean> register(@Field("teacherPhoneNumber") String phoneNumber,
											   @Field("password") String password,
											   @Field("registerId") String registerId);

	/**
	 * 注销
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/unRegister")
	Observable<BaseBean> unRegister(@Field("userId") String teacherId,
												 @Field("password") String password);

	/**
	 * 重置学生密码
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/resetStudentPwd")
	Observable<ResetStudentPwdBean> resetStudentPassword(@Field("teacherId") String teacherId,
															   @Field("studentId") String studentId);

	/**
	 * 获取日常作业学生报告
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/workpaper/getStudentReport")
	Observable<StudentReportBean> getWorkpaperStudentReport(@Field("classId") String classId,
															   @Field("dateType") Integer dateType,
															   @Field("startTime") String startTime,
															   @Field("endTime") String endTime);

	/**
	 * 获取机考学生报告
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/mockExam/getStudentReport")
	Observable<StudentReportBean> getMockExamStudentReport(@Field("classId") String classId,
															   @Field("type") Integer type);

	/**
	 * 查询日常作业统计
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/homework/statBagByCreator")
	Observable<HomeworkNumBean> getHomeworkNumByCreator(@Field("teacherId") String teacherId,
															   @Field("status") String status,
																@Field("schoolId") String schoolId,
																@Field("startTime") String startTime,
																@Field("endTime") String endTime);

	/**
	 * 查询日常作业统计
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/homework/statBagByTeacher")
	Observable<HomeworkNumBean> getHomeworkNum(@Field("teacherId") String teacherId,
															   @Field("status") String status,
																@Field("clazzId") String clazzId,
																@Field("startTime") String startTime,
																@Field("endTime") String endTime);

	/**
	 * 查询日常作业统计
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/homework/statBagBySchool")
	Observable<HomeworkNumBean> findHomeworkNum(@Field("clazzIds?itemList") String teacherId,
																@Field("status") String status,
																@Field("startTime") String startTime,
																@Field("endTime") String endTime);

	/**
	 * 获取作业数量
	 */
	@POST("/apiv2/teacher/homework/getHomeworkAmount")
	Observable<HomeWorkCountBean> getHomeworkAmount();

	/**
	 * 查找日常作业
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/homework/findBagPageByTeacher")
	Observable<TaskBagBySchoolBeanV2> getTaskBagList(@Field("teacherId") String teacherId,
																	  @Field("status") String status,
																	  @Field("clazzId") String clazzId,
																	  @Field("startTime") String startTime,
																	  @Field("endTime") String endTime,
																	  @Field("page") String page,
																	  @Field("pageSize") String pageSize);

	/**
	 * 查找日常作业
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/homework/findBagPageByCreator")
	Observable<TaskBagBySchoolBeanV2> getBagListByCreator(@Field("teacherId") String teacherId,
																		@Field("status") String status,
																		@Field("schoolId") String schoolId,
																		@Field("startTime") String startTime,
																		@Field("endTime") String endTime,
																		@Field("page") String page,
																		@Field("pageSize") String pageSize);

	/**
	 * 查找日常作业
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/homework/findBagPageBySchool")
	Observable<TaskBagBySchoolBeanV2> findTaskBagBySchool(@Field("clazzIds?itemList") String clazzIds,
																	  @Field("startTime") String startTime,
																	  @Field("endTime") String endTime,
																	  @Field("page") String page,
																	  @Field("pageSize") String pageSize);

	/**
	 * 获取作业包详情
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/homework/bagDetail")
	Observable<TaskBagDetailBean> getTaskBagDetail(@Field("bagId") String bagId);

	/**
	 * 批量删除作业包
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/homework/batchDeleteHomeworkBag")
	Observable<BaseBean> batchDeleteHomeworkBag(@Field("teacherId") String teacherId,
									   @Field("homeworkBagIds?itemList") String homeworkBagIds);

	/**
	 * 发送作业包通知
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/homework/sentHomeworkBagNotice")
	Observable<BaseBean> urgeStudentsByType(@Field("teacherId") String teacherId,
									  @Field("teacherName") String teacherName,
									  @Field("studentIds?itemList") String studentIds,
									  @Field("bagId") String bagId,
									  @Field("bagName") String bagName,
									  @Field("remark") String remark,
									  @Field("noticeCategory") int noticeCategory);

	/**
	 * 发送作业通知
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/homework/sentHomeworkItemNotice")
	Observable<BaseBean> urgeStudents(@Field("teacherId") String teacherId,
									   @Field("teacherName") String teacherName,
									   @Field("studentIds?itemList") String studentIds,
									   @Field("bagId") String bagId,
									   @Field("itemName") String itemName,
									   @Field("remark") String remark,
									   @Field("noticeCategory") int noticeCategory);

	/**
	 * 查找老师信息
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/getTeacherById")
	Observable<TeacherBean> getTeacherById(@Field("id") String teacherId);

	/**
	 * 获取考试参与犯错点
	 */
	@FormUrlEncoded
	@POST("/apiv2/common/statistics/falliblePoint/getFalliblePointByExam")
	Observable<ErrorWordBean> getErrorWords(@Field("batchNum") String batchNum,
												@Field("clazzId") String clazzId);

	/**
	 * 获取考试详情
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/getExamInfo")
	Observable<ExamInfoBean> getExamInfo(@Field("examId") String examId);

	/**
	 * 获取作业的参与犯错点
	 */
	@FormUrlEncoded
	@POST("/apiv2/common/statistics/falliblePoint/statResultByItemId")
	Observable<ErrorWordBean> getClassErrorWords(@Field("id") String itemId);

	/**
	 * 获取考试的参与犯错点
	 */
	@FormUrlEncoded
	@POST("/apiv2/common/statistics/falliblePoint/statResultByMockExamId")
	Observable<ErrorWordBean> getExamErrorWords(@Field("id") String itemId);

	/**
	 * 导出日常作业包派发
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/homework/exportBagScope")
	Observable<ExportBagScopeBean> getExportBagScope(@Field("bagId") String bagId,
												 @Field("convertScore") Integer convertScore);

	/**
	 * 导出日常作业包
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/homework/exportBagByCreator")
	Observable<BaseBean> exportHomeworkData(@Field("teacherId") String teacherId,
										   @Field("status") String status,
										   @Field("schoolId") String schoolId,
										   @Field("startTime") String startTime,
										   @Field("endTime") String endTime,
										   @Field("convertScore") Integer convertScore);

	/**
	 * 导出日常作业包
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/homework/exportBagBySchool")
	Observable<BaseBean> exportHomework(@Field("status") String status,
									 @Field("clazzIds?itemList") String clazzIds,
									 @Field("startTime") String startTime,
									 @Field("endTime") String endTime,
									 @Field("convertScore") Integer convertScore);

	/**
	 * 导出日常作业包
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/homework/exportBagByTeacher")
	Observable<BaseBean> exportReport(@Field("teacherId") String teacherId,
																		 @Field("status") String status,
																		 @Field("clazzId") String clazzId,
																		 @Field("startTime") String startTime,
																		 @Field("endTime") String endTime,
																		 @Field("convertScore") Integer convertScore);


	/**
	 * 导出作业派发
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/homework/exportItemScope")
	Observable<ExportBagScopeBean> queryExportScope(@Field("itemId") String itemId,
										  @Field("convertScore") Integer convertScore);

	/**
	 * 导出作业易错点
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/homework/exportFalliblePointByItem")
	Observable<ExportBagScopeBean> queryBagExportScope(@Field("itemId") String itemId);

	/**
	 * 导出考试易错点
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/exam/exportFalliblePointByExam")
	Observable<ExportBagScopeBean> exportBagScope(@Field("examId") String examId,
													@Field("clazzId") String clazzId);

	/**
	 * 导出考试成绩表
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/exam/exportGradeTable")
	Observable<ExportBagScopeBean> exportBagScopeByType(@Field("examId") String examId,
						@Field("clazzId") String clazzId,
						@Field("convertScore") Integer convertScore);

	/**
	 * 导出机考易错点
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/mockExam/exportFalliblePoint")
	Observable<ExportBagScopeBean> queryStudentBagExportScope(@Field("id") String id,
													  @Field("itemId") String itemId,
													  @Field("clazzId") String clazzId,
													  @Field("userId") String userId);


	/**
	 * 导出机考学生成绩详情
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/mockExam/exportStudentScoreDetail")
	Observable<ExportBagScopeBean> queryStudentExportScope(@Field("id") String id,
													   @Field("itemId") String itemId,
													   @Field("clazzId") String clazzId,
													   @Field("groupId") String groupId,
													   @Field("userId") String userId,
													   @Field("convertScore") Integer convertScore);

	/**
	 * 获取作业总统计
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/homework/getTotalStatisticsByFlag30")
	Observable<ClassStatisticsBean> getGradeClassStatistics(@Field("itemId") String itemId);


	/**
	 * 获取口语类型列表
	 */
	@POST("/repeatAfter/getClassifyList")
	Observable<PhoneticTypeBean> getRepeatAfterClassifyList();

	/**
	 * 获取口语类型列表
	 */
	@POST("/word/pron/getClassifyList")
	Observable<PhoneticTypeBean> getPhoneticTypes();

	/**
	 * 根据参数查找字典列表
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/common/dict/findListByParam")
	Observable<ParamBean> getParamConfig(@Field("param") String param);

	/**
	 * 获取字典信息
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/common/getDictInfo")
	Observable<CommentsModelBean> getDictConfig(@Field("param") String param,
										  @Field("name") String name);

	/**
	 * 获取个人作业列表（V2）
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/getPersonalHomeworkListV2")
	Observable<HomeWorkListBean> getHomeWorkList(@Field("classId") String classId,
															@Field("studentId") String studentId,
															@Field("dateType") Integer dateType,
															@Field("startTime") String startTime,
															@Field("endTime") String endTime,
															@Field("page") Integer page,
															@Field("pageSize") Integer pageSize);

	/**
	 * 获取日常作业个人作业列表
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/workpaper/getPersonalHomeworkList")
	Observable<HomeWorkListBean> getWorkpaperPersonalHomeworkList(@Field("classId") String classId,
															@Field("studentId") String studentId,
															@Field("dateType") Integer dateType,
															@Field("startTime") String startTime,
															@Field("endTime") String endTime,
															@Field("page") Integer page,
															@Field("pageSize") Integer pageSize);

	/**
	 * 获取考试列表（机考）
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/mockExam/getExamList")
	Observable<MockListBean> getMockExamList(@Field("classId") String classId,
												 @Field("type") Integer type,
												 @Field("page") Integer page,
												 @Field("pageSize") Integer pageSize);

	/**
	 * 获取个人考试列表（机考）
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/mockExam/getPersonalExamList")
	Observable<MockListBean> getPersonalMockExamList(@Field("classId") String classId,
															  @Field("studentId") String studentId,
															  @Field("type") Integer type,
															  @Field("page") Integer page,
															  @Field("pageSize") Integer pageSize);


	/**
	 * 查看机考总览数据
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/mockExam/getDataView")
	Observable<MockDataViewBean> getMockDataView(@Field("classId") String classId,
															@Field("type") Integer type);

	/**
	 * 获取作业班级报告
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/homework/classReport")
	Observable<ClassStatisticsBean> getClassStatistics(@Field("itemId") String itemId);

	/**
	 * 获取考试总统计
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/exam/getTotalStatistics")
	Observable<ClassStatisticsBean> getExamTotalStatistics(@Field("batchNum") String batchNum,
															   @Field("clazzId") String clazzId);

	/**
	 * 获取学生机考个人报告
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/mockExam/getPersonalReport")
	Observable<StudentMockReportBean> getMockPersonalReport(@Field("studentId") String studentId,
													   @Field("classId") String classId,
													   @Field("type") Integer type);

	/**
	 * 查看focus用户班级考试列表
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/mockExam/super/getExamList")
	Observable<MockListBean> getSuperMockExamList(@Field("schoolId") String schoolId,
													  @Field("gradeId") String gradeId,
													  @Field("year") String year,
													  @Field("type") Integer type,
													  @Field("page") Integer page,
													  @Field("pageSize") Integer pageSize);

	/**
	 * 获取试卷题目（简版）
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/paperGroup/getSimplePaperQuestions")
	Observable<PaperQuestionsBean> getPaperQuestions(@Field("groupId") String groupId);

	/**
	 * 获取super机考总览数据
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/mockExam/super/getDataView")
	Observable<MockDataViewBean> getSuperMockDataView(@Field("schoolId") String schoolId,
																 @Field("gradeId") String gradeId,
																 @Field("year") String year,
																 @Field("type") Integer type);

	/**
	 * 获取super机考班级报告
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/mockExam/super/getClassReport")
	Observable<StudentReportBean> getSuperMockClassReport(@Field("schoolId") String schoolId,
														  @Field("gradeId") String gradeId,
														  @Field("year") String year,
														  @Field("type") Integer type);

	/**
	 * 获取日常作业总览数据
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/workpaper/getDataView")
	Observable<ClassDataViewBean> getWorkpaperDataView(@Field("classId") String classId,
														  @Field("dateType") Integer dateType,
														  @Field("startTime") String startTime,
														  @Field("endTime") String endTime);

	/**
	 * 获取总览数据（V2）
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/getDataViewV2")
	Observable<TaskReportBean> getTaskReport(@Field("classId") String classId,
									@Field("dateType") Integer dateType,
									@Field("startTime") String startTime,
									@Field("endTime") String endTime);

	/**
	 * 获取super日常作业总览数据
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/workpaper/super/getDataView")
	Observable<ClassDataViewBean> getSuperWorkpaperDataView(@Field("schoolId") String schoolId,
																 @Field("gradeId") String gradeId,
																 @Field("year") String year,
																 @Field("dateType") Integer type,
																 @Field("startTime") String startTime,
																 @Field("endTime") String endTime);

	/**
	 * 获取super日常作业班级报告
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/workpaper/super/getClassReport")
	Observable<StudentReportBean> getSuperWorkpaperClassReport(@Field("schoolId") String schoolId,
														  @Field("gradeId") String gradeId,
														  @Field("year") String year,
														  @Field("dateType") Integer type,
														  @Field("startTime") String startTime,
														  @Field("endTime") String endTime);


	/**
	 * 忘记密码
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/forgetPassword")
	Observable<UserBean> resetPassword(@Field("teacherPhoneNumber") String phoneNumber,
											  @Field("verificationCode") String verificationCode,
											  @Field("smsId") String verificationSessionId,
											  @Field("newPassword") String newPassword);

	/**
	 * 验证验证码
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/register/verifyCode")
	Observable<VerifyCodeBean> verifyRegisterCode(@Field("teacherPhoneNumber") String phone,
												@Field("verificationCode") String verificationCode,
												@Field("smsId") String smsId);

	/**
	 * 阿里云注册风控
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/risk/register/getAliYunConfigParam")
	Observable<AliYunConfigParam> getAliYunRegisterConfigParam(
			@Field("teacherPhoneNumber") String teacherPhoneNumber);

	/**
	 * 阿里云忘记密码风控
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/risk/forgetPwd/getAliYunConfigParam")
	Observable<AliYunConfigParam> getAliYunConfigParam(
			@Field("teacherPhoneNumber") String teacherPhoneNumber);

	/**
	 * 发送短信验证码
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/sms/sendSmsCode")
	Observable<SmsCodeBean> sendSmsCode(@Field("aliYunSessionId") String aliYunSessionId,
											   @Field("aliYunSig") String aliYunSig,
											   @Field("aliYunToken") String aliYunToken,
											   @Field("aliYunScene") String aliYunScene,
											   @Field("teacherPhoneNumber") String phoneNumber);

	/**
	 * 根据作业ID获取素材
	 */
	@FormUrlEncoded
	@POST("/apiv2/common/material/getMaterialByItemId")
	Observable<ListenReadMaterialPracticeBean> getMaterialByItemId(@Field("id") String itemId);

	/**
	 * 获取趣配音练习详情
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/dub/getBaseExerciseDetailForApp")
	Observable<DubbingDetailsBean> getDubbingExerciseDetail(@Field("materialId") String id);

	/**
	 * 获取视频作答列表
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/homework/listVideoAnswer")
	Observable<DubbingUserAnswerBean> listVideoAnswer(@Field("itemId") String itemId,
													 @Field("videoPracticeType") String videoPracticeType,
													 @Field("classId") String classId);

	/**
	 * 根据作业ID查找作业详情
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/homework/itemDetail")
	Observable<TaskDetailsBean> getTaskDetails(@Field("itemId") String itemId);

	/**
	 * 获取学生个人报告（V2）
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/getPersonalReportV2")
	Observable<PersonReportBean> getPersonalReport(@Field("classId") String classId,
													   @Field("dateType") Integer dateType,
													   @Field("startTime") String startTime,
													   @Field("endTime") String endTime,
													   @Field("studentId") String studentId);

	/**
	 * 获取日常作业学生个人报告
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/workpaper/getPersonalReport")
	Observable<PersonReportBean> getWorkpaperPersonalReport(@Field("classId") String classId,
													   @Field("dateType") Integer dateType,
													   @Field("startTime") String startTime,
													   @Field("endTime") String endTime,
													   @Field("studentId") String studentId);

	/**
	 * 获取考试列表
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/exam/findExamListBySchool")
	Observable<ExamRoomBean> findExamListBySchool(@Field("schoolId") String studentId,
													@Field("gradeId") String startTime,
													@Field("clazzId") String clazzId,
													@Field("page") int page,
													@Field("pageSize") int pageSize);

	/**
	 * 获取考试列表
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/exam/findExamListByClazz")
	Observable<ExamRoomBean> findExamListByClazz(@Field("clazzId") String clazzId,
																	@Field("page") int page,
																	@Field("pageSize") int pageSize);

	/**
	 * 获取考试数量
	 */
	@POST("/apiv2/teacher/exam/getExamAmount")
	Observable<ExamCountBean> getExamAmount();

	/**
	 * 获取考试学校列表
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/exam/getSchool")
	Observable<ExamRoomSchoolBean> getExamRoomSchools(@Field("schoolId") String schoolId,
															@Field("provinceId") String provinceId,
															@Field("cityId") String cityId,
															@Field("countyId") String countyId,
															@Field("section") String focus,
															@Field("page") int page,
															@Field("pageSize") int pageSize);

	/**
	 * 获取试卷组列表
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/exam/listPaperGroup")
	Observable<PaperBean> getPaperList(@Field("moduleId") String moduleId,
													@Field("gradeTypeId") String gradeTypeId,
													@Field("schoolId") String schoolId);

	/**
	 * 根据模块ID获取内容列表
	 */
	@FormUrlEncoded
	@POST("/contentModule/getContentListByModuleId")
	Observable<PaperContentBean> getModuleContents(@Field("moduleId") String moduleId,
												 @Field("page") String page,
												 @Field("pageSize") String pageSize,
												 @Field("teacherId") String teacherId);

	/**
	 * 根据渠道获取一级模块
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/module/getFirstLevelModuleByChannel")
	Observable<ModelByChannelBean> getModelByChannel(@Field("provinceId") String provinceId,
													   @Field("cityId") String cityId,
													   @Field("gradeId") String gradeId,
													   @Field("schoolId") String schoolId,
													   @Field("channelKey") String channelKey);

	/**
	 * 根据批次号获取分组列表
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/exam/getGroupListByBatchNum")
	Observable<GroupListByBatchNumBean> getGroupListByBatchNum(@Field("batchNum") String batchNum);

	/**
	 * 获取考试学生列表
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/exam/getStudentList")
	Observable<ExamRoomStudentListBean> getExamRoomStudentList(@Field("batchNum") String batchNum,
															  @Field("clazzId") String clazzId,
															  @Field("groupId") String groupId);

	/**
	 * 按班级保存考试
	 */
	@FormUrlEncoded
	@POST("/superHomeworkExam/saveSuperExamByClazz")
	Observable<ArrangeSuccessBean> arrangeTimedExam(@Field("dateStart") String startDate,
															 @Field("dateEnd") String endDate,
															 @Field("gradeTypeId") String stageId,
															 @Field("itemList") String itemList,
															 @Field("name") String name,
															 @Field("schoolId") String schoolId,
															 @Field("teacherNotifyMsg") String teacherName,
															 @Field("clazzIds") String classIds,
															 @Field("teacherNotifyMsgOfStudent") String teacherNotifyMsgOfStudent,
															 @Field("teacherId") String teacherId);

	/**
	 * 获取考试个人报告
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/exam/personalReport")
	Observable<PersonalReportBean> getExamPersonalReport(@Field("batchNum") String batchNum,
															   @Field("clazzId") String clazzId,
															   @Field("examineeId") String examineeId);

	/**
	 * 考生离开班级
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/examinee/leaveClass")
	Observable<BaseBean> leaveExamineeClass(@Field("examineeIds?list") String examineeIdsList);

	/**
	 * 获取班级详情
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/clazz/getGradeClassDetail")
	Observable<ClassDetailsBean> getClassDetails(@Field("clazzId") String classId,
															@Field("type") String type,
															@Field("complexData") boolean complexData);

	/**
	 * 更新班级信息
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/clazz/updateById")
	Observable<BaseBean> updateClazzById(@Field("id") String classId,
													@Field("className") String className,
													@Field("allowJoin") String allowJoin,
													@Field("gradeId") String type1,
													@Field("studyYear") String type2,
													@Field("enrollmentYear") String complexData);

	/**
	 * 按年级获取班级分组
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/clazz/findClazzGroupByGrade")
	Observable<ClazzInfoBean> getClazzInfo(@Field("schoolId") String schoolId);

	/**
	 * 查询活动班级
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/activity/searchClazzPage")
	Observable<ActivityInfoBean> getActivityInfo(@Field("userId") String teacherId);

	/**
	 * 扫码登录AI教室
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/qrCode/decodeAiClassroomQr")
	Observable<AiClassroomQrBean> getAiClassroomQr(@Field("qrCodeContent") String qrCodeContent,
														 @Field("teacherId") String teacherId);

	/**
	 * 登录AI教室
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/qrCode/loginAiClassroom")
	Observable<BaseBean> loginAiClassroom(@Field("qrCodeKey") String qrCodeKey,
										   @Field("udid") String udid,
										   @Field("teacherId") String teacherId);

	/**
	 * 查询寒暑假作业模板列表
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/holidayHomework/findTemplateList")
	Observable<WinterTaskBagListBean> findWinterTaskBagList(@Field("gradeId") String gradeId,
															@Field("provinceId") String provinceId,
															@Field("cityId") String cityId,
															@Field("holidayType") String holidayType,
															@Field("page") int page,
															@Field("pageSize") int pageSize);

	/**
	 * 获取指定寒暑假模板详情
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/holidayHomework/getTemplateDetails")
	Observable<WinterTaskListDetailsBean> getHolidayHomeworkDetails(@Field("id") String id);

	/**
	 * 保存寒暑假作业
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/holidayHomework/save")
	Observable<BaseBean> createHolidayTaskBag(@Field("id") String id,
												  @Field("holidayHomeworkName") String holidayHomeworkName,
												  @Field("holidayType") String holidayType,
												  @Field("gradeId") String gradeId,
												  @Field("provinceId") String provinceId,
												  @Field("cityId") String cityId,
												  @Field("startTime") String startTime,
												  @Field("endTime") String endTime,
												  @Field("expectedTime") int expectedTime,
												  @Field("holidayHomeworkItemList?list") String holidayHomeworkItemList,
												  @Field("teacherId") String teacherId,
												  @Field("teacherName") String teacherName);

	/**
	 * 删除寒暑假作业
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/holidayHomework/remove")
	Observable<BaseBean> removeHolidayTaskBag(@Field("id") String id);

	/**
	 * 批量保存寒暑假作业
	 */
	@FormUrlEncoded
	@POST("/homework/holidayHomeworkBatchSave")
	Observable<HolidayHomeworkBatchSaveBean> saveHolidayHomeworkBatch(@Field("clazzIds") String clazzIds,
																			   @Field("userGroupIds") String userGroupIds,
																			   @Field("category") String category,
																			   @Field("teacherId") String teacherId,
																			   @Field("templateList?list") String templateList,
																			   @Field("virtualGroups?list") String virtualGroups);

	/**
	 * 更新作业包
	 */
	@FormUrlEncoded
	@POST("/homework/updateBagItem")
	Observable<MockListBean> updateBagEndTime(@Field("id") String packageId,
											  @Field("dateEnd") String dateEnd,
											  @Field("name") String name,
											  @Field("itemList") String itemList);

	/**
	 * 获取下载列表
	 */
	@FormUrlEncoded
	@POST("/apiv2/teacher/downloadCenter/getDownloadList")
	Observable<ExportDetailsBean> getExportDetails(@Field("userId") String userId,
										 @Field("page") int page,
										 @Field("pageSize") int pageSize);


	/**
	 * 获取轮播图列表
	 */
	@FormUrlEncoded
	@POST("/entrance/getSlideShowList")
	Observable<SliderBean> getSliderList(@Field("userId")String userId,
													   @Field("location")String location);


}
