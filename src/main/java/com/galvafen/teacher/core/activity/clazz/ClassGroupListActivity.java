/*
 * Lists the student groups of one class and opens ClassNewGroupActivity to create or edit a group.
 * The class id and an optional list of class students come from the launch extras. Groups are
 * loaded through UserGroupPresenter, which also fetches the students when none were passed in. The
 * students and class id are forwarded to each create or edit screen. An event bus subscription
 * keeps the list current: save_group reloads every group, while delete_group removes the one
 * matching row locally without a reload.
 */
package com.galvafen.teacher.core.activity.clazz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.UserGroupPresenter;
import com.galvafen.teacher.view.GroupStudentView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.clazz.ClassGroupListAdapter;
import com.galvafen.teacher.core.model.bean.StudentBean;
import com.galvafen.teacher.core.model.bean.StudentGroupBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 分组列表页
public class ClassGroupListActivity extends BaseActivityNew implements GroupStudentView, BaseQuickAdapter.OnItemClickListener {
    /**
     * Backs the group adapter; every change to this list is followed by a notify or made through
     * the adapter.
     */
    private final List<StudentGroupBean> groups = new ArrayList<>();
    private ClassGroupListAdapter groupAdapter;
    private UserGroupPresenter presenter;
    private String classId;
    private TextView emptyView;
    /**
     * Replaced wholesale when the presenter returns class users, so after that it is whichever
     * list the presenter supplied.
     */
    private List<StudentBean> students = new ArrayList<>();
    private TextView createGroupButton;

    @Override
    protected int getLayoutId() {
        return 2131558467;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected void initViews() {
        loadMaster.showLoading();
        presenter = new UserGroupPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When no student list was passed, the class users are requested and arrive in
            // onGetUsersSuccess; until then students stays empty, and that empty list is what a
            // create or edit screen would receive.
            List<StudentBean> studentList = (List<StudentBean>) bundle.getSerializable("class_student");
            classId = bundle.getString("class_id");
            presenter.loadUserGroups(classId);
            if (ListUtils.isEmpty(studentList)) {
                presenter.loadClassUsers(classId);
            } else {
                // 获取全部班级学生
                students.addAll(studentList);
            }
        }
    }

    @Override
    protected void initData() {
        divider.setVisibility(View.GONE);
        titleView.setText(StringUtils.getString(2131820733));
        RecyclerView rvGroup = findViewById(R.id.recycler_view);
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new ClassGroupListAdapter(groups);
        groupAdapter.setOnItemClickListener(this);
        rvGroup.setAdapter(groupAdapter);
        emptyView = findViewById(R.id.tv_empty);
        createGroupButton = findViewById(R.id.tv_create_group);
        createGroupButton.setOnClickListener(this::onCreateGroupClick);
    }

    // 添加、删除、修改分组
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if ("save_group".equals(message.getTag())) {
            // 监听到编辑、增加分组，重新加载数据
            presenter.loadUserGroups(classId);
        } else if ("delete_group".equals(message.getTag())) {
            // The delete event carries the removed group's id as a String.
            String groupId = (String) message.getData();
            if (!TextUtils.isEmpty(groupId)) {
                // indexOfGroup returns -1 when no loaded group has that id, for example after a
                // reload that already dropped it, and then nothing is removed.
                int deleteIndex = presenter.indexOfGroup(groups, groupId);
                if (deleteIndex != -1) {
                    groupAdapter.remove(deleteIndex);
                }
                // The adapter was built on groups, so this check relies on the removal having
                // shrunk that same list; deleting the last group shows the empty view.
                if (ListUtils.isEmpty(groups)) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // 找到分组信息
    @Override
    public void onFindUserGroupListSuccess(List<StudentGroupBean> data) {
        loadMaster.showContent();
        // An empty result clears groups and shows the empty view.
        if (ListUtils.isNotEmpty(data)) {
            emptyView.setVisibility(View.GONE);
            groups.clear();
            groups.addAll(data);
            groupAdapter.notifyDataSetChanged();
        } else {
            groups.clear();
            groupAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRetry(View v) {
        presenter.loadUserGroups(classId);
    }

    // 班级学生信息
    @Override
    public void onGetUsersSuccess(List<StudentBean> users) {
        students = users;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Sending student_group_id and group_name makes the next screen open in edit mode for this
        // group.
        StudentGroupBean bean = groups.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("student_group_id", bean.getId());
        bundle.putString("group_name", bean.getName());
        bundle.putSerializable("class_student", (Serializable) students);
        bundle.putString("class_id", classId);
        ActivityNavigator.startActivityWithBundle(this, ClassNewGroupActivity.class, bundle);
    }

    // 新增分组
    private void onCreateGroupClick(View view) {
        // No group id is sent, so the next screen starts in create mode.
        Bundle bundle = new Bundle();
        bundle.putSerializable("class_student", (Serializable) students);
        bundle.putString("class_id", classId);
        ActivityNavigator.startActivityWithBundle(this, ClassNewGroupActivity.class, bundle);
    }
}
