/*
 * Callbacks delivering a page of dubbing albums with an isFill flag, plus a finished signal.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.DubbingAlbumBean;

import java.util.List;

public interface DubbingAlbumView extends BaseView {
    void onGetDubbingAlbums(List<DubbingAlbumBean.DataBean> list, boolean isFill);
    void onFinished();
}
