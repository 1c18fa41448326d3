/*
 * Shows a focusable popup window with a vertical list of area names and reports the tapped row's
 * position, name and id to a listener. The constructor keeps the caller's list and builds the list
 * view from it. setData refills that same list object in place and then tells the adapter to
 * redraw, so click lookups by position read the list that was last loaded. A listener must be
 * registered with setOnItemSelectListener before any row can be tapped, because onItemClick calls
 * it without a null check.
 */
package com.galvafen.teacher.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.core.model.bean.AreaBean;

import java.util.List;

public class AreaSelectPopup extends PopupWindow implements BaseQuickAdapter.OnItemClickListener {

    private Context context;
    private LayoutInflater inflater;
    private AreaAdapter2 adapter;
    /**
     * Held by reference, so setData changes the caller's own list too. The list must be mutable,
     * since clear and addAll throw UnsupportedOperationException on an unmodifiable list.
     */
    private List<AreaBean> areaList;
    /**
     * Stays null until setOnItemSelectListener is called, and onItemClick uses it unchecked.
     */
    private OnAreaSelectListener listener;

    public interface OnAreaSelectListener{
        void onItemSelected(int position, String name, String id);
    }


    public AreaSelectPopup(Context context, int popupWidth, List<AreaBean> areaBeanList) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        areaList = areaBeanList;
        initView(popupWidth);
    }

    private void initView(int popupWidth) {
        // The view is inflated with no parent, so the root's XML layout size is not applied. Width
        // and height are set on the window right after.
        View view = inflater.inflate(R.layout.popup_rv_container, null);
        setContentView(view);
        setWidth(popupWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.popup_list_shape));
        setFocusable(true);
        RecyclerView recyclerView = view.findViewById(R.id.popup_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AreaAdapter2(areaList);
        // The popup is its own click listener, so every row tap arrives in onItemClick below.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Clears and refills the held list rather than swapping the reference. Passing the same list
     * object that is already held would empty it before addAll copies anything.
     */
    public void setData(List<AreaBean> data){
        areaList.clear();
        areaList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public void setOnItemSelectListener(OnAreaSelectListener listener){
        this.listener = listener;
    }

    /**
     * PopupWindow applies a new width only the next time the popup is shown, or after update() if
     * it is already showing.
     */
    public void setPopupWidth(int width) {
        this.setWidth(width);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the held list. For example, tapping the third row passes 2 plus the
        // name and id of the third AreaBean.
        listener.onItemSelected(position, areaList.get(position).getName(), areaList.get(position).getId());
    }

    /**
     * Binds each AreaBean's name into popup_item_tv of the popup_list_item row layout.
     */
    private class AreaAdapter2 extends BaseQuickAdapter<AreaBean, BaseViewHolder> {

        public AreaAdapter2(@Nullable List<AreaBean> data) {
            super(R.layout.popup_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AreaBean item) {
            helper.setText(R.id.popup_item_tv, item.getName());
        }
    }

}
