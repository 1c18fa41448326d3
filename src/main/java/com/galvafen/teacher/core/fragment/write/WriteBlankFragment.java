/*
 * Displays one fill-in-the-blank writing item. initData finds the views, gives the RecyclerView a
 * horizontal layout manager capped at 70% of screen height, attaches a pager snap so items move
 * one page at a time, and binds the adapter to libList. onDataReady then reads a WrittenListBean
 * from the arguments, shows its formatted HTML content, refills libList in place and passes the
 * adapter its settings before a single refresh. onDataReady uses contentView and blanksAdapter, so
 * initData must have run first.
 */
package com.galvafen.teacher.core.fragment.write;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseFragmentNew;
import com.galvafen.teacher.core.adapter.write.WriteBlanksAdapter;
import com.galvafen.teacher.core.model.bean.WrittenListBean;
import com.galvafen.teacher.core.widget.MaxHeightLinearLayoutManage;
import com.galvafen.teacher.util.HtmlUtils;
import com.galvafen.teacher.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 填空
 */
public class WriteBlankFragment extends BaseFragmentNew {

    private WrittenListBean writtenListBean;
    /**
     * The adapter is given this same list object, so the list must be changed in place; assigning
     * a new list here would leave the adapter holding the old one.
     */
    private List<WrittenListBean.LibListBean> libList = new ArrayList<>();
    private WriteBlanksAdapter blanksAdapter;

    private RecyclerView recyclerView;
    private TextView contentView;
    private SlidingUpPanelLayout slidingPanel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_write_blanks;
    }


    @Override
    protected void initData() {
        contentView = findView(R.id.content);
        recyclerView = findView(R.id.recyclerView);

        // Example: on a 2000-pixel-tall screen this gives 1400; the cast drops any fraction.
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7);
        recyclerView.setLayoutManager(new MaxHeightLinearLayoutManage(activity, height, RecyclerView.HORIZONTAL));
        // PagerSnapHelper throws if the view already has a fling listener, so a second initData on
        // the same view skips attaching another one.
        if (recyclerView.getOnFlingListener() == null) {
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
        }

        blanksAdapter = new WriteBlanksAdapter(libList);
        recyclerView.setAdapter(blanksAdapter);

        slidingPanel = findView(R.id.sliding);
    }

    @Override
    protected void onDataReady() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            writtenListBean = (WrittenListBean) bundle.getSerializable("write_content");

            if (writtenListBean != null) {
                String content = StringUtils.formatHtml(writtenListBean.getContent());
                contentView.setText(HtmlUtils.parse(content));
                // Clearing first makes a repeated onDataReady replace the items instead of
                // appending to them; addAll needs a non-null list.
                libList.clear();
                libList.addAll(writtenListBean.getLibList());
                blanksAdapter.setModuleName(writtenListBean.getTranslate());
                blanksAdapter.setQuestionType(writtenListBean.getResume());
                blanksAdapter.setTopics(writtenListBean.getTopicList());

                // One full refresh after every setter, so the adapter binds the new list and its
                // settings together.
                blanksAdapter.notifyDataSetChanged();
            }
        }

    }
}
