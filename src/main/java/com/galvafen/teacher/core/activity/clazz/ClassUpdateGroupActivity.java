/*
 * Lets the user choose which groups a student belongs to within a class, then saves the choice.
 * The class id, group id and student id come from the launching intent. initViews asks
 * UserGroupPresenter2 for the groups, which arrive in onFindUserGroupListSuccess and fill
 * groupList in a three-column grid. Taps toggle each group's select flag on its own, and the save
 * button hands the student id and the whole groupList to the presenter. On success the screen
 * posts "update_group" and closes.
 */
package com.galvafen.teacher.core.activity.clazz;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.presenter.UserGroupPresenter2;
import com.galvafen.teacher.view.UserGroupView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.clazz.ClassUpdateGroupAdapter;
import com.galvafen.teacher.core.model.bean.StudentGroupBean;

import java.util.ArrayList;
import java.util.List;

public class ClassUpdateGroupActivity extends BaseActivityNew implements UserGroupView, BaseQuickAdapter.OnItemClickListener {
    private String classId;
    private String groupId;
    private String studentId;

    private UserGroupPresenter2 presenter;
    /**
     * Final and shared with the adapter, so it is only cleared and refilled, never replaced; its
     * select flags carry the choice made on this screen.
     */
    private final List<StudentGroupBean> groupList = new ArrayList<>();

    private ClassUpdateGroupAdapter groupAdapter;

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_update_group;
    }

    @Override
    protected void initViews() {
        presenter = new UserGroupPresenter2(this);

        loadMaster.showLoading();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.classId = bundle.getString("class_id");
            this.groupId = bundle.getString("group_id");
            this.studentId = bundle.getString("student_id");
            // Without extras nothing is loaded, and the loading view stays shown.
            presenter.loadUserGroups(this.classId, groupId);
        }
    }

    @Override
    protected void initData() {
        TextView tvTopMiddleTitle = findViewById(R.id.tv_top_middle_title);
        tvTopMiddleTitle.setText("添加分组");
        RecyclerView recyclerView = findViewById(R.id.rv_class);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        groupAdapter = new ClassUpdateGroupAdapter(groupList);
        groupAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(groupAdapter);

        View saveClick = findViewById(2131363333);
        saveClick.setOnClickListener(this::onSaveClick);
    }

    private void onSaveClick(View view) {
        // The whole list is passed, not only the chosen groups; each bean's select flag marks
        // whether it is chosen.
        presenter.saveGroups(studentId, groupList);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.3f)
                .init();
    }

    @Override
    public void onFindUserGroupListSuccess(List<StudentGroupBean> beanList) {
        loadMaster.showContent();
        groupList.clear();
        // A null or empty result leaves the grid empty but still replaces the loading view with
        // content.
        if (ListUtils.isNotEmpty(beanList)) {
            groupList.addAll(beanList);
        }
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        StudentGroupBean bean = groupList.get(position);
        // Unlike the class and teacher screens, here any number of groups may be flagged at once.
        if (bean.isSelect()) {
            bean.setSelect(false);
        } else {
            bean.setSelect(true);
        }
        groupAdapter.notifyItemChanged(position);
    }

    @Override
    public void onRetry(View view) {
        // Retries with the same class and group ids read in initViews.
        presenter.loadUserGroups(classId, groupId);
    }

    @Override
    public void onSaveGroupSuccess() {
        ToastUtils.showToast("保存分组成功");
        EventHelper.post("update_group");
        finish();
    }
}
