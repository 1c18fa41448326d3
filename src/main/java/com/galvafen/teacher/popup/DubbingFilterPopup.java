/*
 * Shows a full-width filter panel of dubbing label groups, each holding selectable options drawn
 * by DubbingScreenAdapter. Selection state is stored on the option beans through isSelect and
 * setSelect. The reset and confirm buttons both walk the same labelList that was given to the
 * adapter. Reset clears every option's flag, redraws the rows and calls onFilterReset. Confirm
 * collects the ids of the selected options into four comma-separated strings, sorted by each
 * group's param, and passes them to onFilterConfirm. The listener comes from the constructor and
 * is called without a null check.
 */
package com.galvafen.teacher.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.core.adapter.dubbing.DubbingScreenAdapter;
import com.galvafen.teacher.core.model.bean.DubbingLabelBean;

import java.util.List;

public class DubbingFilterPopup extends PopupWindow {

    private Context context;
    private LayoutInflater inflater;
    private DubbingScreenAdapter adapter;
    private DubbingFilterListener listener;

    public interface DubbingFilterListener{
        void onFilterReset();
        void onFilterConfirm(String classifyIds, String difficultyIds, String themeIds, String durationIds);
    }

    public DubbingFilterPopup(Context context, int popupWidth, List<DubbingLabelBean.DubbingLabelData> labelList,
                              DubbingFilterListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        inflater = LayoutInflater.from(context);
        initView(popupWidth, labelList);
    }

    private void initView(int popupWidth, List<DubbingLabelBean.DubbingLabelData> labelList) {
        View view = inflater.inflate(R.layout.popup_rv_filter_dubbing_screen, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.popup_list_bg));
        setFocusable(true);
        RecyclerView recyclerView = view.findViewById(R.id.popup_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DubbingScreenAdapter(labelList);
        recyclerView.setAdapter(adapter);

        TextView reset = view.findViewById(R.id.popup_filter_reset);
        TextView confirm = view.findViewById(R.id.popup_filter_confirm);
        // Both lambdas capture the labelList passed at construction, so reset and confirm always
        // act on that list.
        reset.setOnClickListener(v -> {
            resetSelection(labelList, v);
        });
        confirm.setOnClickListener(v -> {
            confirmSelection(labelList, v);
        });

    }

    /**
     * The raw List is assigned to a typed list without a check. Any element that is not a
     * DubbingLabelData makes the loop throw ClassCastException.
     */
    private void resetSelection(List labelList, View v) {
        List<DubbingLabelBean.DubbingLabelData>  list = labelList;
        for (DubbingLabelBean.DubbingLabelData data : list){
            List<DubbingLabelBean.DubbingLabelData.DictListBean> dictList = data.getDictList();
            // Groups whose option list ListUtils.isNotEmpty rejects are skipped, in both reset and
            // confirm.
            if (ListUtils.isNotEmpty(dictList)) {
                for (DubbingLabelBean.DubbingLabelData.DictListBean labelBean : dictList){
                    labelBean.setSelect(false);
                }
            }
        }
        // The flags change on the beans, so the adapter must be notified before the rows show as
        // unselected.
        adapter.notifyDataSetChanged();
        listener.onFilterReset();
    }

    /**
     * Builds one id string per filter kind from the selected options, then hands all four strings
     * to the listener at once.
     */
    private void confirmSelection(List labelList, View view) {
        StringBuilder durationIds = new StringBuilder();
        StringBuilder themeIds = new StringBuilder();
        StringBuilder difficultyIds = new StringBuilder();
        StringBuilder classifyIds = new StringBuilder();
        List<DubbingLabelBean.DubbingLabelData>  list = labelList;
        for (DubbingLabelBean.DubbingLabelData data : list){
            List<DubbingLabelBean.DubbingLabelData.DictListBean> dictList = data.getDictList();
            String param = data.getParam();
            if (ListUtils.isNotEmpty(dictList)) {
                for (DubbingLabelBean.DubbingLabelData.DictListBean labelBean : dictList){
                    boolean isSelect = labelBean.isSelect();
                    if (isSelect) {
                        // A switch on a null String throws NullPointerException. A group with a
                        // null param therefore fails only when one of its options is selected.
                        // Params other than the four cases below are ignored.
                        switch (param){
                            case "label_timeLength" :
                                // Every id is followed by a comma. Selecting ids 3 and 7 in the
                                // duration group gives "3,7,".
                                durationIds.append(labelBean.getId()).append(",");
                                break;
                            case "label_theme" :
                                themeIds.append(labelBean.getId()).append(",");
                                break;
                            case "difficult" :
                                difficultyIds.append(labelBean.getId()).append(",");
                                break;
                            case "label_classify" :
                                classifyIds.append(labelBean.getId()).append(",");
                                break;
                        }
                    }
                }
            }
        }
        // Removes only the final trailing comma, so "3,7," becomes "3,7". A kind with nothing
        // selected stays "".
        if (classifyIds.length() > 0) {
            classifyIds.delete(classifyIds.length() - 1, classifyIds.length());
        }
        if (difficultyIds.length() > 0) {
            difficultyIds.delete(difficultyIds.length() - 1, difficultyIds.length());
        }
        if (themeIds.length() > 0) {
            themeIds.delete(themeIds.length() - 1, themeIds.length());
        }
        if (durationIds.length() > 0) {
            durationIds.delete(durationIds.length() - 1, durationIds.length());
        }
        // The strings are passed in the order classify, difficulty, theme, duration, which matches
        // the interface and not the order of the builders above.
        listener.onFilterConfirm(classifyIds.toString(), difficultyIds.toString(), themeIds.toString(), durationIds.toString());
    }


}
