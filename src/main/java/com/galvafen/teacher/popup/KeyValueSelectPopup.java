/*
 * Shows a focusable popup window listing KeyValue entries by their key and reports the tapped
 * row's position, key and value string to a listener. The constructor keeps the given list and
 * builds the list view around it. setData replaces both the held reference and the adapter's data
 * with the new list, so onItemClick looks up positions in the same list the rows were drawn from.
 * A listener must be set with setOnItemSelectListener before any tap, because onItemClick calls it
 * without a null check.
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
import com.galvafen.teacher.core.model.bean.KeyValue;

import java.util.List;

public class KeyValueSelectPopup extends PopupWindow implements BaseQuickAdapter.OnItemClickListener {

    private Context context;
    private LayoutInflater inflater;
    private KeyValueAdapter adapter;
    /**
     * Replaced wholesale by setData rather than edited in place, so this class never alters a
     * caller's list.
     */
    private List<KeyValue> keyValues;
    private OnKeyValueSelectListener listener;

    public interface OnKeyValueSelectListener{
        void onItemSelected(int position, String key, String value);
    }


    public KeyValueSelectPopup(Context context, int popupWidth, List<KeyValue> keyValueList) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        keyValues = keyValueList;
        initView(popupWidth);
    }

    private void initView(int popupWidth) {
        View view = inflater.inflate(R.layout.popup_rv_container, null);
        setContentView(view);
        setWidth(popupWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.popup_list_shape));
        setFocusable(true);
        RecyclerView recyclerView = view.findViewById(R.id.popup_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new KeyValueAdapter(keyValues);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }


    /**
     * The field and the adapter must both receive the new list. Otherwise the positions reported
     * by taps would index a list the rows no longer show.
     */
    public void setData(List<KeyValue> list){
        keyValues = list;
        adapter.setNewData(list);
    }

    public void setOnItemSelectListener(OnKeyValueSelectListener listener){
        this.listener = listener;
    }

    public void setPopupWidth(int width) {
        this.setWidth(width);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row displays getKey, but the value reported is getValueStr of the entry at that
        // position. For example, tapping the first row passes 0, its key and its value string.
        listener.onItemSelected(position, keyValues.get(position).getKey(), keyValues.get(position).getValueStr());
    }

    private class KeyValueAdapter extends BaseQuickAdapter<KeyValue, BaseViewHolder> {

        public KeyValueAdapter(@Nullable List<KeyValue> data) {
            super(R.layout.popup_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, KeyValue item) {
            // Only the key is drawn. The value is used solely in the selection callback.
            helper.setText(R.id.popup_item_tv, item.getKey());
        }
    }



}
