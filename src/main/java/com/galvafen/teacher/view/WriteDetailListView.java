/*
 * One BaseView callback that delivers a list of WriteDetailData.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.WriteDetailData;

import java.util.List;

public interface WriteDetailListView extends BaseView {

    void onGetWriteDetails(List<WriteDetailData> data);

}
