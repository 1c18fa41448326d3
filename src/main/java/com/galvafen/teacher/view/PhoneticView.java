/*
 * A single callback that delivers one phonetic entry's detail data.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.PhoneticDetailData;

public interface PhoneticView extends BaseView {
    void onGetPhoneticInfo(PhoneticDetailData data);
}
