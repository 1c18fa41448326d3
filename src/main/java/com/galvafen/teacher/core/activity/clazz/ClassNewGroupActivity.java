/*
 * Creates a new student group or edits an existing one, depending on whether a student_group_id
 * extra was supplied. Members sit in a three-column grid backed by members, which also holds
 * non-student items of group type "1" or "2"; type "1" opens the student picker. Tapping a student
 * turns on an edit mode for removing members, and touching the grid turns it off. The picker
 * answers with a select_student event, which GroupPresenter resolves against the class students.
 * Save and delete go through GroupPresenter, and on success a save_group or delete_group event
 * lets the group list refresh before this screen closes.
 */
package com.galvafen.teacher.core.activity.clazz;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.GroupPresenter;
import com.galvafen.teacher.view.StudentGroupEditView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.clazz.ClassGroupStudentAdapter;
import com.galvafen.teacher.core.model.bean.StudentBean;
import com.galvafen.teacher.core.widget.ClearEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 新建分组详情
public class ClassNewGroupActivity extends BaseActivityNew implements StudentGroupEditView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * The member grid adapter is built on this list, and saving, the back-press check and id
     * joining all read it, so removals made through the adapter must land here.
     */
    private final List<StudentBean> members = new ArrayList<>();
    /**
     * Holds every class student passed in, whatever the name suggests; it is used to resolve
     * picker ids and is sent back to the picker.
     */
    private List<StudentBean> selectedStudents = new ArrayList<>();
    private GroupPresenter presenter;
    private ClassGroupStudentAdapter memberAdapter;
    private String groupId;
    private String classId;
    private String groupName;
    /**
     * The name the group had when the screen opened; it is compared with groupName on back press
     * and quoted in the delete prompt.
     */
    private String originalName;
    private TextView saveButton;
    private ClearEditText nameInput;
    private ConstraintLayout bottomBar;

    @Override
    protected int getLayoutId() {
        return 2131558468;
    }

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected void initViews() {
        presenter = new GroupPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            classId = bundle.getString("class_id");
            groupId = bundle.getString("student_group_id");
            originalName = bundle.getString("group_name");
            List<StudentBean> studentList = (List<StudentBean>) bundle.getSerializable("class_student");
            if (ListUtils.isNotEmpty(studentList)) {
                selectedStudents.addAll(studentList);
            }
        }
        // A group id means edit mode: the current name is filled in, existing members are loaded
        // against the class students, and the bottom bar with the delete action is shown. Without
        // an id, only the non-student grid items are added.
        if (!TextUtils.isEmpty(groupId)){
            loadMaster.showLoading();
            nameInput.setText(originalName);
            presenter.loadGroupMembers(groupId, selectedStudents);
            bottomBar.setVisibility(View.VISIBLE);
        }else {
            presenter.addPlaceholderItems(null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        TextView title = findViewById(R.id.tv_title);
        title.setText("\u65b0\u5efa\u5206\u7ec4");
        RecyclerView rvMember = findViewById(R.id.rv_member);
        rvMember.setLayoutManager(new GridLayoutManager(this, 3));
        memberAdapter = new ClassGroupStudentAdapter(members);
        memberAdapter.setOnItemClickListener(this);
        memberAdapter.setOnItemChildClickListener(this);
        rvMember.setAdapter(memberAdapter);
        // Returning false lets the RecyclerView still handle the touch, so scrolling and item
        // clicks keep working after edit mode is switched off.
        rvMember.setOnTouchListener((v, event) -> {
            // 手指触碰时：如果处于编辑模式，则退出编辑模式
            if (v.getId() != 0 && memberAdapter.isEditable()) {
                memberAdapter.setEditable(false);
                memberAdapter.notifyDataSetChanged();
            }
            return false;
        });
        saveButton = findViewById(R.id.tv_save);
        saveButton.setOnClickListener(this::onSaveClick);
        TextView deleteButton = findViewById(R.id.tv_delete);
        bottomBar = findViewById(R.id.cl_bottom_bar);
        deleteButton.setOnClickListener(this::onDeleteClick);
        nameInput = findViewById(R.id.et_input);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The name is trimmed, so a name made only of spaces counts as empty and keeps
                // save disabled; groupName is the value that save and the back-press check use.
                groupName = s.toString().trim();
                if (TextUtils.isEmpty(groupName)) {
                    saveButton.setEnabled(false);
                } else {
                    saveButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if ("select_student".equals(message.getTag())) {
            // The data is the comma-joined id string built by ClassSelectStudentActivity.
            String ids = (String) message.getData();
            presenter.selectStudents(selectedStudents, ids);
        }
    }

    @Override
    public void onGetSelectStudentList(List<StudentBean> bean) {
        // 已选班级成员信息
        loadMaster.showContent();
        // The whole grid, non-student items included, is replaced by the list the presenter
        // supplies.
        members.clear();
        members.addAll(bean);
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveGroupSuccess() {
        // Only the toast differs between edit and create; both post save_group so
        // ClassGroupListActivity reloads its groups.
        if (!TextUtils.isEmpty(groupId)) {
            ToastUtils.showToast("\u7f16\u8f91\u6210\u529f");
        } else {
            ToastUtils.showToast("\u521b\u5efa\u5206\u7ec4\u6210\u529f");
        }
        EventHelper.post("save_group");
        finish();
    }

    @Override
    public void onDeleteGroupSuccess() {
        ToastUtils.showToast("\u5220\u9664\u5206\u7ec4\u6210\u529f");
        // The group id travels with the event so the list screen can drop that row without
        // reloading.
        EventHelper.post("delete_group", groupId);
        finish();
    }

    /**
     * 点击添加按钮进入选择学生界面，点击成员进入编辑模式。
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // While edit mode is on, taps on items do nothing here; removals come only through
        // onItemChildClick.
        StudentBean bean = members.get(position);
        if (!memberAdapter.isEditable()) {
            // 点击添加按钮
            if ("1".equals(bean.getGroupType())) {
                Bundle bundle = new Bundle();
                // The current member ids are sent so the picker can mark those students as already
                // chosen and lock them.
                bundle.putString("user_ids", presenter.joinStudentIds(members));
                bundle.putSerializable("class_student", (Serializable) selectedStudents);
                ActivityNavigator.startActivityWithBundle(this, ClassSelectStudentActivity.class, bundle);
            } else {
                // 点击学生
                memberAdapter.setEditable(true);
                memberAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 删除组员。
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        String groupType = members.get(position).getGroupType();
        // Items of type "1" or "2" are never removed; only student items respond to the remove
        // click.
        if (!"1".equals(groupType) && !"2".equals(groupType)) {
            memberAdapter.remove(position);
            // 点击X，删除到只剩+时，退出编辑模式
            if (TextUtils.isEmpty(presenter.joinStudentIds(members))) {
                memberAdapter.setEditable(false);
                memberAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.fl_title).statusBarDarkFont(true, 0.3f).init();
    }

    @Override
    public void onBackPressed() {
        // In edit mode the screen closes at once only when the name equals the original and the
        // presenter reports no member change; otherwise the user is asked whether to save. Create
        // mode always closes without asking and drops any input.
        if (!TextUtils.isEmpty(groupId)) {
            if (originalName.equals(groupName) && !presenter.isMemberListChanged(members)) {
                super.onBackPressed();
            } else {
                showSaveConfirmDialog();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void showSaveConfirmDialog() {
        DialogUtils.showTipWithSubtitle(this, "\u662f\u5426\u4fdd\u5b58\u672c\u6b21\u7f16\u8f91", StringUtils.getString(2131820908),
                StringUtils.getString(2131820848), false, this::onSaveConfirmed);
    }

    private void onSaveConfirmed(boolean confirm) {
        // On confirm the screen stays open until onSaveGroupSuccess closes it; declining closes it
        // at once and discards the edits.
        if (confirm) {
            // 保存
            presenter.saveGroup(groupName, classId, groupId, members);
        } else {
            // 放弃编辑
            finish();
        }
    }

    private void onSaveClick(View view) {
        // Saves with the current name and grid, with no group id in create mode.
        presenter.saveGroup(groupName, classId, groupId, members);
    }

    private void onDeleteClick(View view) {
        showDeleteConfirmDialog();
    }

    private void showDeleteConfirmDialog() {
        // The prompt quotes the name the group had when the screen opened, not any edited name.
        DialogUtils.showSimpleTip(this, "\u786e\u5b9a\u5220\u9664\u5206\u7ec4\u201c" + originalName + "\u201d\u5417\uff1f", false, confirm -> onDeleteConfirmed(confirm));
    }

    private void onDeleteConfirmed(boolean confirm) {
        // Only a confirmed dialog deletes, and the screen closes later in onDeleteGroupSuccess.
        if (confirm) {
            presenter.deleteGroup(groupId);
        }
    }
}
