/*
 * Callback that receives a selected expand item along with its reading-type bean and an integer
 * position.
 */
package com.galvafen.teacher.callback;

import com.galvafen.teacher.core.model.bean.ExpandBean;
import com.galvafen.teacher.core.model.bean.ReadingTypeBean;

public interface ExpandSelectListener {
    void onSelect(ExpandBean.ExpandData expandData, ReadingTypeBean readingTypeBean,int position1);
}
