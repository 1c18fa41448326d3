/*
 * Callbacks for feedback history: pages with an isFill flag, loading, finished and empty signals,
 * and the index of a removed entry.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.FeedbackHistoryBean;

import java.util.List;

public interface FeedbackHistoryView extends BaseView {
  void onGetFeedback(List<FeedbackHistoryBean.Data.Feedback> list, boolean isFill);
  void onGettingFeedback();
  void onFinished();
  void onFeedbackEmpty();
  void onRemoveFeedbackSucceed(int index);
}
