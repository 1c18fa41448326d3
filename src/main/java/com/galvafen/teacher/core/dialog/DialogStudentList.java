/*
 * Lets the user pick students from a 4-column grid in a bottom dialog and returns the IDs of the
 * selected ones. Selection is stored on the StudentBean objects themselves, in the list given to
 * setStudents, and the adapter shares that same list. This means tapping a cell, or using
 * select-all, changes the caller's objects directly. The label on the select-all button is also
 * what decides the next toggle, so every place that sets it must use the same two strings. In
 * confirmOnly mode, cells cannot be tapped, select-all is hidden and the confirm button is
 * relabelled. The setters must be called before the view is created.
 */
package com.galvafen.teacher.core.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.common.base.BaseDialogFragment;
import com.galvafen.teacher.core.adapter.arrange.ArrangeExamStudentAdapter;
import com.galvafen.teacher.core.model.bean.StudentBean;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class DialogStudentList extends BaseDialogFragment implements View.OnClickListener {
    /**
     * The same instance is handed to the adapter, so changing a bean here shows in the grid after
     * a notify call.
     */
    private List<StudentBean> students;
    private String teacherName;
    private ArrangeExamStudentAdapter adapter;
    private SelectionListener callback;
    private TextView selectAllButton;
    private boolean confirmOnly = false;

    /**
     * Returns true for a null or empty list, so an empty grid opens with the deselect-all label.
     */
    private boolean isAllSelected() {
        if (ListUtils.isNotEmpty(students)) {
            for (StudentBean student : students) {
                if (!student.isSelect()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The toggle direction is read from the button's current text rather than from a flag, so
     * these strings must exactly match the ones set in onViewCreated and onItemSelected.
     */
    private void onSelectAllClick(View view) {
        if ("全选".equals(selectAllButton.getText().toString())) {
            setAllSelected(true);
            selectAllButton.setText("全不选");
        } else {
            setAllSelected(false);
            selectAllButton.setText("全选");
        }
    }

    private void setAllSelected(boolean isSelected) {
        // On a null or empty list the adapter is not notified at all.
        if (ListUtils.isNotEmpty(students)) {
            for (StudentBean student : students) {
                student.setSelect(isSelected);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public interface SelectionListener {
        void onSelected(List<String> userIds);
    }

    /**
     * IDs come out in list order; for example, A selected, B not, C selected gives [A.id, C.id].
     * If nothing is selected, an empty list is returned rather than null.
     */
    private List<String> getSelectedIds() {
        List<String> result = new ArrayList<>();
        if (ListUtils.isNotEmpty(students)) {
            for (StudentBean student : students) {
                if (student.isSelect()) {
                    result.add(student.getId());
                }
            }
        }
        return result;
    }

    public void setCallback(SelectionListener callback) {
        this.callback = callback;
    }

    public void setConfirmOnly(boolean confirmOnly) {
        this.confirmOnly = confirmOnly;
    }

    public void setStudents(List<StudentBean> students) {
        this.students = students;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    @Override
    public void onClick(View view) {
        // Cancel and confirm both close the dialog, but only confirm reports the selected IDs.
        switch (view.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                callback.onSelected(getSelectedIds());
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 2131886088);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558595,container,false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Anchored to the bottom of the screen at full width, like a bottom sheet.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setWindowAnimations(2131886367);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView teacherNameTextView = view.findViewById(R.id.name);
        // MessageFormat prints a null teacher name as the text "null".
        teacherNameTextView.setText(MessageFormat.format("教师姓名：{0}", teacherName));

        selectAllButton = view.findViewById(R.id.selectAll);
        selectAllButton.setOnClickListener(v -> onSelectAllClick(v));
        view.findViewById(R.id.cancel).setOnClickListener(this);
        TextView buttonConfirm = view.findViewById(R.id.confirm);
        buttonConfirm.setOnClickListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),4));

        // Every cell gets a 9 dp top gap, including the cells in the first row.
        int offset = AppUtils.dpToPx(9);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = offset;
            }
        });

        // A new adapter is built each time the view is created, from whatever list is set at that
        // moment.
        adapter = new ArrangeExamStudentAdapter(students);
        // With no item-click listener attached, cells show their preselected state but cannot be
        // toggled.
        if (!confirmOnly) {
            adapter.setOnItemClickListener((adapter, view1, position) -> onItemSelected(adapter, view1, position));
        }
        recyclerView.setAdapter(adapter);

        // The starting label follows the preselected state: if every student is already selected,
        // the button offers deselect-all.
        if (isAllSelected()) {
            selectAllButton.setText("全不选");
        } else {
            selectAllButton.setText("全选");
        }

        if (confirmOnly) {
            buttonConfirm.setText("确定");
            selectAllButton.setVisibility(View.GONE);
        } else {
            selectAllButton.setVisibility(View.VISIBLE);
        }
    }

    private void onItemSelected(BaseQuickAdapter adapter, View view, int position) {
        // The position can index students directly because the adapter was built on this same
        // list.
        StudentBean student = students.get(position);
        student.setSelect(!student.isSelect());
        // Only the tapped cell is redrawn. The label is then worked out again, so deselecting one
        // cell out of an all-selected grid switches the button back to select-all.
        adapter.notifyItemChanged(position);

        if (isAllSelected()) {
            selectAllButton.setText("全不选");
        } else {
            selectAllButton.setText("全选");
        }
    }
}
