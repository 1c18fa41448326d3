/*
 * Shows the locally stored classes as a single-choice list and passes the chosen class on to
 * ClassTransferTeacherActivity. initViews reads every class through ClassDataHelper, clears each
 * select flag so no earlier choice carries over, and binds the adapter. onItemClick keeps at most
 * one flag set, records the chosen id and name, and refreshes the next button. The screen
 * registers for EventBus and closes itself when the "transfer_class" event arrives, which the
 * teacher screen posts after a successful transfer.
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
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.clazz.ClassTransferAdapter;
import com.galvafen.teacher.core.model.bean.ClassData;
import com.galvafen.teacher.core.model.dao.task.ClassDataHelper;
import com.galvafen.teacher.event.EventMessage;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 转让班级
 **/
public class ClassTransferActivity extends BaseActivityNew implements BaseQuickAdapter.OnItemClickListener  {
    /**
     * Loaded from ClassDataHelper and shown by the adapter as the same list; its select flags are
     * the only record of which row is chosen.
     */
    private List<ClassData> classList;
    private RecyclerView recyclerView;
    private ClassTransferAdapter classAdapter;
    private TextView nextButton;
    /**
     * Set when a row is selected and read by onNextClick; deselecting a row does not clear these
     * two fields.
     */
    private String selectedClassId;
    private String selectedClassName;

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_transfer;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        classList = ClassDataHelper.loadAll();
        // When the stored list is empty or null no adapter is set, so the list stays blank and no
        // click can enable the next button.
        if (ListUtils.isNotEmpty(classList)) {
            for (ClassData classData : classList) {
                classData.setSelect(false);
            }
            classAdapter = new ClassTransferAdapter(classList);
            classAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(classAdapter);
        }
    }

    @Override
    protected void initData() {
        titleView.setText(StringUtils.getString(R.string.class_transfer_title));
        recyclerView = findViewById(R.id.rv_class);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        nextButton = findViewById(R.id.tv_save);
        nextButton.setOnClickListener(this::onNextClick);
    }

    /**
     * Returns the index of the first selected class and clears its flag as a side effect, or -1
     * when nothing is selected. For example, with rows 0 to 3 and row 2 flagged it returns 2, and
     * row 2 is no longer selected; the caller must redraw that index itself.
     */
    public int getSelectPosition() {
        if (ListUtils.isNotEmpty(classList)) {
            for (int i = 0; classList.size() > i; i++) {
                ClassData data = classList.get(i);
                if (data.getSelect()) {
                    data.setSelect(false);
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ClassData data = classList.get(position);
        if (data.getSelect()) {
            data.setSelect(false);
        } else {
            // Clearing the old choice first keeps the single-choice rule: tapping row 3 while row
            // 1 is selected unflags row 1 and redraws it, then flags row 3.
            int selectPosition = getSelectPosition();
            if (selectPosition != -1) {
                classAdapter.notifyItemChanged(selectPosition);
            }
            data.setSelect(true);
            selectedClassId = data.getId();
            selectedClassName = data.getName();
        }
        classAdapter.notifyItemChanged(position);
        updateNextButtonState();
    }

    /**
     * Enables the button only while some class is flagged, so a tap that deselects the only choice
     * disables it again.
     */
    private void updateNextButtonState() {
        if (ListUtils.isNotEmpty(classList)) {
            for (ClassData data : classList) {
                if (data.getSelect()) {
                    nextButton.setEnabled(true);
                    return;
                }
            }
        }
        nextButton.setEnabled(false);
    }

    private void onNextClick(View view) {
        if (TextUtils.isEmpty(selectedClassId)) {
            ToastUtils.showToast("请先选择要转让的班级");
            return;
        }
        Bundle data = new Bundle();
        // The keys "class_id" and "class_name" are the ones ClassTransferTeacherActivity reads
        // from its extras.
        data.putString("class_id", selectedClassId);
        data.putString("class_name", selectedClassName);
        ActivityNavigator.startActivityWithBundle(this, ClassTransferTeacherActivity.class, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // The class chosen here has been handed over, so this screen closes once the teacher
        // screen reports success.
        if ("transfer_class".equals(event.getTag())) {
            finish();
        }
    }
}
