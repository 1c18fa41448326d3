/*
 * Callbacks, extending BaseView, that each deliver the detail of one practice kind: phonetic,
 * word, dubbing, follow, listen-read, writing and expand, plus loading and finished signals.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.DubbingDetailsBean;
import com.galvafen.teacher.core.model.bean.DubbingUserAnswerBean;
import com.galvafen.teacher.core.model.bean.ExpandBean;
import com.galvafen.teacher.core.model.bean.FollowBean;
import com.galvafen.teacher.core.model.bean.ListenReadMaterialPracticeBean;
import com.galvafen.teacher.core.model.bean.PhoneticDetailBean;
import com.galvafen.teacher.core.model.bean.WordBean;
import com.galvafen.teacher.core.model.bean.WriteDetailData;

import java.util.List;

public interface PracticeDetailView extends BaseView {

    void onGetPhoneticDetail(PhoneticDetailBean detailBean);

    /**
     * Word and writing details come as lists, while phonetic, follow, listen-read and expand
     * details come as single objects.
     */
    void onGetWordList(List<WordBean.WordData> wordsList);

    /**
     * Dubbing is the only detail that arrives with a second list, the user answers, next to its
     * detail data.
     */
    void onGetDubbingDetail(DubbingDetailsBean.DubbingDetailsData detailsData, List<DubbingUserAnswerBean.DubbingUserAnswerData> userAnswerData);

    void onGetFollowDetail(FollowBean followBean);

    void onGetListenReadDetail(ListenReadMaterialPracticeBean.Data.ListenReadMaterialPracticeData detailsBean);

    void onGetWriteDetails(List<WriteDetailData> detailsBeans);

    void onGetExpandDetail(ExpandBean.ExpandData expandData);

    void onPracticeLoading();

    void onPracticeFinished();
}
