/*
 * Shows modules in a three-column grid. On an item tap, it stores that module's id under "book_id"
 * and posts a "change_book" event.
 */
package com.galvafen.teacher.core.fragment.arrange;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseFragmentNew;
import com.galvafen.teacher.core.model.bean.ModuleData;
import com.galvafen.teacher.core.widget.GridDividerItemDecoration;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.MmkvStore;

import java.util.ArrayList;
import java.util.List;

public class ChangeBookFragment extends BaseFragmentNew implements BaseQuickAdapter.OnItemClickListener {
    private List<ModuleData> modules = new ArrayList<>();

    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_book;
    }

    @Override
    protected void onDataReady() {
        getArguments();
        MmkvStore.INSTANCE.getString("book_id");
    }

    @Override
    protected void initData() {
        recyclerView = findView(R.id.recycler_view);

        recyclerView.setLayoutManager(new GridLayoutManager(activity,3));
        recyclerView.addItemDecoration(new GridDividerItemDecoration(AppUtils.dpToPx(10), 0));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes into modules directly, so the list shown must be built from this same
        // list.
        ModuleData moduleBean = modules.get(position);

        // The id is persisted before the event is posted, so a receiver that reads "book_id" when
        // handling the event sees the new id.
        MmkvStore.INSTANCE.putValue("book_id", moduleBean.getId());
        EventHelper.post("change_book");
    }
}
