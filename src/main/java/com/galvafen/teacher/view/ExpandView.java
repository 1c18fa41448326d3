/*
 * Callbacks for a paged expand list, with start, failure, success with a hasMore flag, and finish
 * signals, plus a list of FragmentPager entries.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.ExpandBean;
import com.galvafen.teacher.core.model.bean.FragmentPager;

import java.util.List;

public interface ExpandView extends BaseView {

    void onGetExpandListFail(String msg);

    void onGetExpandListSuccess(List<ExpandBean.ExpandData> list, boolean hasMore);

    void onGetExpandListing();

    void onGetExpandListFinish();

    void onGetExpandTypeList(List<FragmentPager> list);
}
