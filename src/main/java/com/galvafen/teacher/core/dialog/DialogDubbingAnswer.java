/*
 * Builds a scrolling list of a student's dubbing sentences, with each row showing the original
 * text and, when present, its translation on the next line. Tapping a row passes the sentence's
 * audio URL to PlaybackController; rows without a URL do nothing. The sentences are set before the
 * dialog is shown and are read once, when the panel is built.
 */
package com.galvafen.teacher.core.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvafen.teacher.core.model.bean.DubbingAnswerDetailBean;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.PlaybackController;

import java.util.ArrayList;
import java.util.List;

/**
 * A student's dubbing answer sentence by sentence: the original and its translation; tapping a
 * sentence plays the student's recording of it.
 */
public class DialogDubbingAnswer extends PanelDialogFragment {
    private List<DubbingAnswerDetailBean.DubbingAnswerSentence> sentences = new ArrayList<>();

    public void setSentences(List<DubbingAnswerDetailBean.DubbingAnswerSentence> sentences) {
        // Null becomes an empty list, which leaves only the title, an empty scroll area and the
        // close button.
        this.sentences = sentences == null ? new ArrayList<>() : sentences;
    }

    @Override
    protected void buildPanel(Context context, LinearLayout panel) {
        addText(panel, "配音作答", 17, true);
        ScrollView scroll = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        // A fixed height of 360dp makes a long answer scroll inside the panel instead of
        // stretching it.
        panel.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(360)));
        for (DubbingAnswerDetailBean.DubbingAnswerSentence sentence : sentences) {
            String text = sentence.getOriginalText();
            // The translation is added only when it is non-empty, so rows without one get no blank
            // second line.
            if (!TextUtils.isEmpty(sentence.getTranslatedText())) {
                text = text + "\n" + sentence.getTranslatedText();
            }
            TextView row = addText(list, text, 14, false);
            row.setPadding(0, AppUtils.dpToPx(8), 0, AppUtils.dpToPx(8));
            row.setOnClickListener(v -> {
                // A null or empty URL is skipped, so tapping a sentence with no recording starts
                // no playback.
                if (!TextUtils.isEmpty(sentence.getAudioURL())) {
                    PlaybackController.play(sentence.getAudioURL());
                }
            });
        }
        addButtons(panel, null, null, "关闭", v -> dismiss());
    }
}
