/*
 * Shows the teacher's profile (name, school, class count, homework and exam counts) and routes
 * taps on its entries to other screens. initData binds the views and click listeners. The base
 * class's lazy-load hook onDataReady then creates the HomePresenter, shows the refresh spinner and
 * requests user data and the grade list. Results come back through the GradeUserView callbacks,
 * which write into the bound TextViews. EventBus messages trigger targeted reloads through the
 * same presenter, and onSubmitSuccess is where the spinner is turned off again.
 */
package com.galvafen.teacher.core.fragment.profile;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.HomePresenter;
import com.galvafen.teacher.view.GradeUserView;
import com.galvafen.teacher.common.base.BaseLazyLoadFragmentNew;
import com.galvafen.teacher.core.activity.FlutterAppActivity;
import com.galvafen.teacher.core.activity.profile.ContactUsActivity;
import com.galvafen.teacher.core.activity.profile.SettingActivity;
import com.galvafen.teacher.core.activity.profile.ToolActivity;
import com.galvafen.teacher.core.activity.task.TaskHelperActivity;
import com.galvafen.teacher.core.activity.user.FeedbackHistoryActivity;
import com.galvafen.teacher.core.activity.user.UserInfoActivity;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts both as the presenter's view callback target and as the pull-to-refresh listener. It also
 * receives clicks from every entry bound in initData and onStart.
 */
public class ProfileFragment extends BaseLazyLoadFragmentNew implements GradeUserView, SwipeRefreshLayout.OnRefreshListener{
    private TextView accountText, nameText, roleText, gradeCountText, avatarInitialsText, schoolText;
    private TextView homeworkCountText, examCountText;
    private ImageView avatarView;
    /**
     * Stays null until onDataReady runs, which is why the EventBus handler checks it before each
     * reload.
     */
    private HomePresenter presenter;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void initData() {
        nameText = findView(R.id.name_text);
        // Tapping the name opens the user info screen. The fragment itself is the listener, so
        // every bound view ends up in the onClick switch.
        nameText.setOnClickListener(this);
        schoolText = findView(R.id.school_text);
        gradeCountText = findView(R.id.class_num);
        homeworkCountText = findView(R.id.homework_num);
        examCountText = findView(R.id.exam_num);
        accountText = findView(R.id.account_text);
        roleText = findView(R.id.role_text);
        avatarInitialsText = findView(R.id.avatar_text);
        avatarView = findView(R.id.avatar);
        findView(R.id.contact_us).setOnClickListener(this);
        findView(R.id.credit).setOnClickListener(this);
        findView(R.id.app_set).setOnClickListener(this);
        findView(R.id.my_interaction).setOnClickListener(this);
        findView(R.id.my_activity).setOnClickListener(this);
        findView(R.id.feedback).setOnClickListener(this);
        ConstraintLayout helper = findView(R.id.ll_helper);
        helper.setOnClickListener(this);
        ConstraintLayout my_activity_helper = findView(R.id.ll_activity_helper);
        my_activity_helper.setOnClickListener(this);
        refreshLayout = findView(R.id.swipe_refresh);
        // Only the colour of the spinner is set here; its visibility is driven by
        // setRefreshingSafely calls elsewhere in this class.
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.grey_light));
        refreshLayout.setOnRefreshListener(this);
        ImageView ivHelperRedTip = findView(R.id.iv_helper_red_tip);
        // Helper entries are only shown for users with the helper role
        if (UserDataHelper.isRoleTwo()) {
            ivHelperRedTip.setVisibility(View.VISIBLE);
            helper.setVisibility(View.VISIBLE);
            my_activity_helper.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSubmitFail(String msg) {
        // A failure message replaces the role text rather than being shown in a separate view.
        roleText.setText(msg);
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    /**
     * The lint check is suppressed because it flags switching on R.id values.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.name_text:
                ActivityNavigator.startActivity(activity, UserInfoActivity.class);
                break;
            case R.id.contact_us:
                ActivityNavigator.startActivity(activity, ContactUsActivity.class);
                break;
            case R.id.app_set:
                ActivityNavigator.startActivity(activity, SettingActivity.class);
                break;
            case R.id.credit:
                FlutterAppActivity.start(activity, "pointsCenter");
                break;
            case R.id.ll_helper:
                ActivityNavigator.startActivity(activity, TaskHelperActivity.class);
                break;
            case R.id.feedback:
                ActivityNavigator.startActivity(activity, FeedbackHistoryActivity.class);
                break;
            case R.id.my_interaction:
                FlutterAppActivity.start(activity, "downloadsCenter");
                break;
            // This case is only reachable once onStart has attached a listener to the debug entry.
            case R.id.set:
                ActivityNavigator.startActivity(activity, ToolActivity.class);
                break;
            case R.id.my_activity:
                FlutterAppActivity.start(activity, "myEvents");
                break;
            case R.id.ll_activity_helper:
                // Opens the same myEvents route as the my_activity entry, but passes an extra
                // argument map with isHelper set to true.
                Map<String, Object> map = new HashMap<>();
                map.put("isHelper", true);
                FlutterAppActivity.start(activity, "myEvents", map);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetGradeListSuccess(List<ClassData> classDataList) {
        // An empty result shows "0"; otherwise the list size is shown, so three classes display
        // "3".
        if (ListUtils.isEmpty(classDataList)) {
            gradeCountText.setText("0");
        } else {
            gradeCountText.setText(String.valueOf(classDataList.size()));
        }
    }

    @Override
    public void onGetHomeworkCount(int homeworkCount) {
        homeworkCountText.setText(String.valueOf(homeworkCount));
    }

    @Override
    public void onGetExamCount(int examCount) {
        examCountText.setText(String.valueOf(examCount));
    }

    @Override
    public void onGetUserData(UserData data) {
        // The school name is set before the name check, so it updates even when the name is empty.
        schoolText.setText(data.getSchoolName());
        String name = data.getName();
        if (!TextUtils.isEmpty(name)) {
            nameText.setText(name);
            // The avatar shows the last two characters of the name
            if (name.length() > 2) {
                name = name.substring(name.length() - 2, name.length());
            }
            // When the name is empty, both the name text and the avatar text keep their previous
            // values.
            avatarInitialsText.setText(name);
        }
    }

    /**
     * Events are delivered on the main thread, so the handler can write to views directly.
     * Registration depends on shouldRegisterEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        switch (event.getTag()) {
            case "user_name_update":
                // The payload is cast to String, so a non-String payload on this tag would throw
                // ClassCastException.
                String name = (String) event.getData();
                nameText.setText(name);
                break;
            case "create_class_success":
            case "remove_class":
            case "transfer_class":
                // Events that arrive before onDataReady are dropped rather than queued, because
                // the presenter is still null.
                if (presenter != null) {
                    presenter.loadGradeList();
                }
                break;
            case "arrange_exam_success":
                if (presenter != null) {
                    presenter.loadExamCount();
                }
                break;
            case "arrange_success":
            case "delete_task_bag":
            case "arrange_task_bag_success":
                if (presenter != null) {
                    presenter.loadHomeworkCount();
                }
                break;
        }
    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads only the grade list; user data and the homework and exam
        // counts are not requested again.
        WriteLibRenderer.setRefreshingSafely(refreshLayout, true);
        presenter.loadGradeList();
    }

    @Override
    protected void onDataReady() {
        // Each call creates a fresh presenter, replacing any earlier one. Both requests start with
        // the spinner showing.
        presenter = new HomePresenter(this);
        WriteLibRenderer.setRefreshingSafely(refreshLayout, true);
        presenter.loadUserData();
        presenter.loadGradeList();
    }

    @Override
    public void onStart() {
        super.onStart();
        //  根据开关打开debug功能
        if (MmkvStore.INSTANCE.getBoolean("debug")) {
            LinearLayout set = findView(R.id.set);
            set.setVisibility(View.VISIBLE);
            set.setOnClickListener(this);
        }
    }

    @Override
    public void onVerifyFail(String msg) {
        accountText.setText(msg);
    }

    @Override
    public void onSubmitSuccess() {
        // This is the only place in the class that turns the spinner off.
        WriteLibRenderer.setRefreshingSafely(refreshLayout, false);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Offsets top_view below the status bar and requests dark status bar icons, with 0.3f as
        // the alpha ImmersionBar applies if dark icons are unavailable.
        ImmersionBar.with(this).titleBar(R.id.top_view).statusBarDarkFont(true, 0.3f).init();
    }

    @Override
    public boolean immersionBarEnabled() {
        // Returning true tells the base class to run initImmersionBar for this fragment.
        return true;
    }
}
