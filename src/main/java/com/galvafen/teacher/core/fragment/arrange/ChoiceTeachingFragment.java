/*
 * Lists teaching modules passed in through newInstance and highlights the one whose id is stored
 * under "book_id". Tapping a module stores its id and name and posts a "change_book" event
 * carrying the id. The list and empty view are looked up in initData and filled in onDataReady.
 */
package com.galvafen.teacher.core.fragment.arrange;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseFragmentNew;
import com.galvafen.teacher.core.adapter.arrange.ChoiceBookAdapter;
import com.galvafen.teacher.core.model.bean.TeachingBean;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MmkvStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChoiceTeachingFragment extends BaseFragmentNew implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private ChoiceBookAdapter adapter;
    private List<TeachingBean.DataBean.ModuleBean> modules = new ArrayList<>();

    private RecyclerView recyclerView;
    private TextView emptyView;
    public static ChoiceTeachingFragment newInstance(List<TeachingBean.DataBean.ModuleBean> moduleBeans) {
        ChoiceTeachingFragment fragment = new ChoiceTeachingFragment();
        Bundle bundle = new Bundle();
        // The list must be Serializable, since the cast throws otherwise; onDataReady reads it
        // back under the same key.
        bundle.putSerializable("module_paper", (Serializable) moduleBeans);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choice_teaching;
    }

    @Override
    protected void onDataReady() {
        Bundle bundle = getArguments();
        String bookId = MmkvStore.INSTANCE.getString("book_id");
        if (bundle != null) {
            modules = (List<TeachingBean.DataBean.ModuleBean>) bundle.getSerializable("module_paper");
            // This uses recyclerView and emptyView from initData, so it works only after initData
            // has run.
            this.adapter = new ChoiceBookAdapter(this.modules);
            adapter.setSelectedId(bookId);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            // The empty view stays visible for an empty list, and also when no arguments were
            // given, since nothing is attached then.
            if (ListUtils.isNotEmpty(modules)) {
                emptyView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void initData() {
        recyclerView = findView(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        emptyView = findView(R.id.text_empty);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position comes from the adapter built over this same list, so it indexes modules
        // directly.
        TeachingBean.DataBean.ModuleBean moduleBean = modules.get(position);

        // Both values are written before the event is posted, so a receiver that reads them when
        // handling the event sees this module.
        MmkvStore.INSTANCE.putValue("book_id", moduleBean.getId());
        MmkvStore.INSTANCE.putValue("book_name", moduleBean.getName());
        EventHelper.post("change_book", moduleBean.getId());
    }
}
