/*
 * Shows a class's learning-card status: the class id from the launch extras goes to
 * StudentCardPresenter, which reports back through the StudentCardView callbacks. A loading state
 * is shown while the request runs. On success the student rows fill a vertical list and four
 * header counts are set. On failure the message becomes the empty-state text. A missing or empty
 * class id shows a toast and closes the screen, while missing extras leave the screen without any
 * request.
 */
package com.galvafen.teacher.core.activity.clazz;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.presenter.StudentCardPresenter;
import com.galvafen.teacher.view.StudentCardView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.clazz.ClassCardAdapter;
import com.galvafen.teacher.core.model.bean.StudentCardBean;
import com.galvafen.teacher.core.widget.DividerItemDecoration;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CardStatusActivity extends BaseActivityNew implements StudentCardView {

    private TextView tvSum;
    private TextView tvForment;
    private TextView tvTest;
    private TextView tvOverdue;
    /**
     * Holds a copy of the rows last shown; the adapter is built on this list, though on success
     * the adapter is handed the incoming list directly.
     */
    private final List<StudentCardBean.DataBean> list = new ArrayList<>();
    private ClassCardAdapter adapter;

    @Override
    protected int getLayoutId() {
        return 2131558458;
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
    protected void initViews() {
        StudentCardPresenter presenter = new StudentCardPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 获取班级信息
            String classId = bundle.getString("class_id");
            // An empty id cannot be loaded, so the screen closes instead of waiting on a request
            // that never starts.
            if (TextUtils.isEmpty(classId)) {
                ToastUtils.showToast("\u7f3a\u5931\u73ed\u7ea7ID");
                finish();
            } else {
                presenter.loadStudentCards(classId);
            }
        }
    }

    @Override
    protected void initData() {
        titleView.setText("\u5b66\u4e60\u5361\u72b6\u6001");
        tvSum = findViewById(R.id.tv_sum);
        tvForment = findViewById(R.id.tv_forment);
        tvTest = findViewById(R.id.tv_test);
        tvOverdue = findViewById(R.id.tv_overdue);
        RecyclerView rvStudent = findViewById(R.id.recycler_view);
        rvStudent.setLayoutManager(new LinearLayoutManager(this));
        rvStudent.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(this, 2131099798)));
        adapter = new ClassCardAdapter(list);
        rvStudent.setAdapter(adapter);
    }

    @Override
    public void onGetStudentListing() {
        loadMaster.showLoading();
    }

    @Override
    public void onGetStudentListSuccess(List<StudentCardBean.DataBean> data, int formal, int trial, int expired) {
        loadMaster.showContent();
        if (ListUtils.isNotEmpty(data)) {
            this.list.clear();
            this.list.addAll(data);
            adapter.setNewData(data);
            // The total is the size of the returned list, while the other three counts come from
            // the presenter; MessageFormat inserts numbers with grouping, so 1200 shows as 1,200.
            tvSum.setText(MessageFormat.format("\u603b\u4eba\u6570\uff1a{0}", data.size()));
            tvForment.setText(MessageFormat.format("\u6b63\u5f0f\u5361\uff1a{0}", formal));
            tvTest.setText(MessageFormat.format("\u4f53\u9a8c\u5361\uff1a{0}", trial));
            tvOverdue.setText(MessageFormat.format("\u5df2\u8fc7\u671f\uff1a{0}", expired));
        }
    }

    @Override
    public void onGetStudentListFail(String data) {
        // The failure text is shown as the empty-state message rather than as a toast.
        loadMaster.setEmptyText(data);
        loadMaster.showEmpty();
    }
}
