/*
 * Callbacks, extending BaseView, for phonetic types as FragmentPager items and a phonetic list
 * with loading, haveMore success, failure message and finish signals.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.FragmentPager;
import com.galvafen.teacher.core.model.bean.PhoneticBean;

import java.util.List;

public interface PhoneticListView extends BaseView {

    void onGetPhoneticListing();

    void onGetPhoneticTypeList(List<FragmentPager> typeList);

    void onGetPhoneticListSuccess(List<PhoneticBean.PhoneticData> data, boolean haveMore);

    void onGetPhoneticListFail(String message);

    void onGetPhoneticListFinish();
}
