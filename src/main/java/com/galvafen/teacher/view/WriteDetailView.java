/*
 * Callbacks, extending BaseView, for write details: loading, success with haveMore, a full list,
 * an int ratio notice, added details, and save success.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.WriteDetailData;

import java.util.List;

public interface WriteDetailView extends BaseView {

    void onGetWriteDetailIng();

    void onGetWriteDetailSuccess(List<WriteDetailData> data, boolean haveMore);

    void onGetWriteListDetailSuccess(List<WriteDetailData> data);

    void onNotifyData(int ratio);

    void onAddWriteDetail(List<WriteDetailData> data);

    void onSaveSuccess();
}
