package com.galvafen.teacher.core.dialog;

import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.ModuleDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the content modules to pick a task type from; a tap reports the module's
 * position and closes the sheet.
 */
public class DialogChoiceTaskType extends DialogExecuteCommon {

    public interface ItemListener {
        void onItem(int position);
    }

    public void setModules(List<ModuleDataBean.ModuleData> modules) {
        List<KeyValue> items = new ArrayList<>();
        if (modules != null) {
            for (ModuleDataBean.ModuleData module : modules) {
                items.add(new KeyValue(module.getName(), module.getType()));
            }
        }
        setItems(items);
    }

    public void setItemListener(ItemListener listener) {
        setItemSelectListener((item, position) -> listener.onItem(position));
    }
}
