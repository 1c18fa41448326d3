/*
 * A single callback that delivers a preview resource name and its JSON URL.
 */
package com.galvafen.teacher.view;

public interface PaperQuestionView extends BaseView {

    void onGetPaperQuestions(String previewResourceName, String previewJsonUrl);

}
