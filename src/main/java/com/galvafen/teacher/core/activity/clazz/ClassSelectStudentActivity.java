/*
 * Lets the user pick class students for a group. The launch extras give the full class list and
 * the comma-joined ids of the current members, and those students are marked selected and locked
 * before the list is shown. Typing in the search box refilters the full list by name. Tapping an
 * unlocked student toggles it between the list and a grid of newly chosen students. Confirming
 * collects every selected student, locked ones included, into an id string posted as a
 * select_student event, then closes the screen.
 */
package com.galvafen.teacher.core.activity.clazz;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.clazz.ClassGroupStudentSelectAdapter;
import com.galvafen.teacher.core.adapter.clazz.ClassGroupStudentSelectedAdapter;
import com.galvafen.teacher.core.model.bean.StudentBean;
import com.galvafen.teacher.core.widget.ClearEditText;
import com.galvafen.teacher.core.widget.MaxHighGridLayoutManage;

import java.util.ArrayList;
import java.util.List;

public class ClassSelectStudentActivity extends BaseActivityNew implements BaseQuickAdapter.OnItemClickListener {

    private String keyword;
    /**
     * Holds the rows currently in the list adapter; onItemClick indexes into it, so it must match
     * what is displayed.
     */
    private final List<StudentBean> visibleStudents = new ArrayList<>();
    private TextView emptyView;
    private TextView selectedEmptyView;
    private RecyclerView allStudentView;
    private RecyclerView selectedView;
    /**
     * Holds only students chosen on this screen; locked members are never added here.
     */
    private final List<StudentBean> selectedStudents = new ArrayList<>();
    private ClassGroupStudentSelectedAdapter selectedAdapter;
    private ClearEditText searchInput;
    /**
     * Source for filtering and for the final id string; filtered lists hold these same objects, so
     * a selection made through the visible list is seen here.
     */
    private List<StudentBean> allStudents = new ArrayList<>();
    private ClassGroupStudentSelectAdapter selectAdapter;
    private TextView confirmButton;

    @Override
    protected int getLayoutId() {
        return 2131558470;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            List<StudentBean> studentList = (List<StudentBean>) bundle.getSerializable("class_student");
            allStudents = studentList;
            String userIds = bundle.getString("user_ids");
            // Marking comes before the first display so existing members appear selected and
            // cannot be toggled.
            markSelected(studentList, userIds);
            showStudents(studentList);
        }
    }

    @Override
    protected void initData() {
        TextView title = findViewById(R.id.tv_title);
        title.setText("\u9009\u62e9\u5b66\u751f");
        allStudentView = findViewById(R.id.rv_member);
        allStudentView.setLayoutManager(new LinearLayoutManager(this));
        selectAdapter = new ClassGroupStudentSelectAdapter(null);
        selectAdapter.setOnItemClickListener(this);
        allStudentView.setAdapter(selectAdapter);
        selectedView = findViewById(R.id.rv_selectedStudent);
        selectedView.setLayoutManager(new MaxHighGridLayoutManage(this, 3, AppUtils.dpToPx(170)));
        selectedAdapter = new ClassGroupStudentSelectedAdapter(selectedStudents);
        selectedView.setAdapter(selectedAdapter);
        selectedEmptyView = findViewById(R.id.tv_selected_empty);
        emptyView = findViewById(R.id.tv_empty_student);
        confirmButton = findViewById(R.id.tv_save);
        confirmButton.setOnClickListener(this::onConfirmClick);
        searchInput = findViewById(R.id.et_input);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 监听搜索框，显示最新搜索结果
                String trim = s.toString().trim();
                Logger.e("aa:" + trim);
                keyword = trim;
                // Each edit rebuilds the list from allStudents, so clearing the box shows every
                // student again.
                List<StudentBean> students = filterStudents(keyword);
                showStudents(students);
            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.fl_title).statusBarDarkFont(true, 0.3f).init();
    }

    // 标记已选择状态。
    private void markSelected(List<StudentBean> studentList, String userIds) {
        // Example: ids "3,7" over students 3, 5 and 7 mark 3 and 7 as selected and disabled,
        // leaving 5 selectable; nothing is marked when either input is empty.
        if (ListUtils.isNotEmpty(studentList) && !TextUtils.isEmpty(userIds)) {
            String[] split = userIds.split(",");
            if (split.length > 0) {
                for (String s : split) {
                    for (StudentBean bean : studentList) {
                        if (s.equals(bean.getId())) {
                            bean.setSelect(true);
                            bean.setEnable(false);
                        }
                    }
                }
            }
        }
    }

    // 显示学生信息。
    private void showStudents(List<StudentBean> students) {
        // An empty result hides the list and shows the empty text; visibleStudents keeps its
        // earlier rows, but they are hidden.
        if (ListUtils.isNotEmpty(students)) {
            allStudentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            visibleStudents.clear();
            visibleStudents.addAll(students);
            selectAdapter.setNewData(visibleStudents);
        } else {
            allStudentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    // 选中姓名匹配关键字的学生信息。
    private List<StudentBean> filterStudents(String keyword) {
        List<StudentBean> beans = new ArrayList<>();
        // An empty keyword returns all students; otherwise a student matches when the keyword is a
        // case-sensitive substring of the real name, falling back to the name when the real name
        // is empty.
        if (TextUtils.isEmpty(keyword) && ListUtils.isNotEmpty(allStudents)) {
            beans.addAll(allStudents);
        } else if (ListUtils.isNotEmpty(allStudents)) {
            for (StudentBean bean : allStudents) {
                String realName = TextUtils.isEmpty(bean.getRealName()) ? bean.getName() : bean.getRealName();
                if (realName.contains(keyword)) {
                    beans.add(bean);
                }
            }
        }
        return beans;
    }

    // 选择学生
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        StudentBean bean = visibleStudents.get(position);
        // Locked students, the existing members, ignore taps.
        if (bean.isEnable()) {
            // 可选
            if (bean.isSelect()) {
                // 取消选择
                bean.setSelect(false);
                // The grid row is found by id rather than by position, since the grid follows tap
                // order and not list order.
                int deleteIndex = indexOfSelected(bean);
                if (deleteIndex != -1) {
                    selectedAdapter.remove(deleteIndex);
                    // The selected adapter was built on selectedStudents, so this reads the list
                    // after the removal; emptying it hides the grid and disables confirm.
                    if (ListUtils.isEmpty(selectedStudents)) {
                        selectedEmptyView.setVisibility(View.VISIBLE);
                        selectedView.setVisibility(View.GONE);
                        confirmButton.setEnabled(false);
                    }
                }
            } else {
                // 选择操作。
                bean.setSelect(true);
                selectedAdapter.addData(bean);
                selectedEmptyView.setVisibility(View.GONE);
                selectedView.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(true);
            }
            // Only this row is refreshed, to redraw its checked state.
            selectAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Scans the grid in order by id and returns -1 when the student is not in it.
     */
    private int indexOfSelected(StudentBean bean) {
        if (ListUtils.isNotEmpty(selectedStudents)) {
            for (int i = 0; i < selectedStudents.size(); i++) {
                StudentBean temp = selectedStudents.get(i);
                if (bean.getId().equals(temp.getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    // 保存选择结果，返回新建分组界面。
    private void onConfirmClick(View view) {
        confirmSelection();
    }

    private void confirmSelection() {
        // With no class students nothing is posted and the screen stays open.
        if (ListUtils.isNotEmpty(allStudents)) {
            StringBuilder sb = new StringBuilder();
            // Ids follow class-list order, not tap order, and each is followed by a comma: members
            // 3 and 7 plus a chosen 5 give "3,5,7,".
            for (StudentBean bean : allStudents) {
                if (bean.isSelect()) {
                    sb.append(bean.getId());
                    sb.append(",");
                }
            }
            EventHelper.post("select_student", sb.toString());
            finish();
        }
    }
}
