/*
 * Sends a teacher's review to the server, either as text or as a recorded voice file, and loads
 * the ready-made review phrases, reporting each outcome to the DictReviewView held by
 * BasePresenter. Text reviews choose between a batch endpoint and a single endpoint by looking for
 * a comma in the id string. A voice review reads its length from MediaPlayerHelper and uploads a
 * recording from a fixed path, so that file must already exist when addVoiceReview is called. The
 * phrase loader splits one server string on "#" into the list the view shows.
 */
package com.galvafen.teacher.presenter;

import android.text.TextUtils;

import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.BaseBean;
import com.galvafen.teacher.core.model.bean.CommentsModelBean;
import com.galvafen.teacher.core.model.bean.VoiceReviewBean;
import com.galvafen.teacher.util.AppDirectories;
import com.galvafen.teacher.util.GradeUtil;
import com.galvafen.teacher.util.MediaPlayerHelper;
import com.galvafen.teacher.util.NumberUtils;
import com.galvafen.teacher.view.DictReviewView;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CommentPresenter extends BasePresenter<DictReviewView> {

    public CommentPresenter(DictReviewView view) {
        super(view);
    }

    public void addReview(String ids, String type, String reviews) {
        // A null or empty review is rejected here, before any request is made.
        if (TextUtils.isEmpty(reviews)) {
            view.onFailed("点评不能为空");
            return;
        }

        // Several comma-separated ids go through the batch endpoint
        if (!TextUtils.isEmpty(ids) && ids.contains(",")) {
            request(RetrofitClient.obtainTeacherApi().batchReview(ids, type, reviews), new ApiCallback<BaseBean>() {
                @Override
                public void onSuccess(int code, BaseBean data) {
                    view.onAddReviewSuccess();
                }
            });
        } else {
            // An id string with no comma reaches the single-review endpoint, and so does an empty
            // or null id string.
            requestWithOptions(true, false, RetrofitClient.obtainTeacherApi().addReview(ids, type, reviews), new ApiCallback<BaseBean>() {
                @Override
                public void onSuccess(int code, BaseBean data) {
                    view.onAddReviewSuccess();
                }
            });
        }
    }

    public void addVoiceReview(String content, String type) {
        String lenthCount = String.valueOf(MediaPlayerHelper.getDuration());
        // The duration is sent as a seconds string. The value from MediaPlayerHelper is parsed and
        // converted first, and it is sent unchanged only if parsing fails.
        if (!TextUtils.isEmpty(lenthCount)) {
            try {
                // The duration is divided by 1000, rounded to two decimals, and then stripped of
                // trailing zeros. For example, 12340 becomes 12.34. If an exception is thrown, it
                // is printed and the raw duration string is kept.
                lenthCount = NumberUtils.stripTrailingZeros(String.valueOf(NumberUtils.roundToTwoDecimals(Double.parseDouble(lenthCount) / 1000)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every voice review uploads the same file name under recordDir, in the multipart field
        // "voiceFile".
        MultipartBody.Part fileBody = GradeUtil.createFilePart(AppDirectories.recordDir + "commentsRecord.mp3", "voiceFile");

        // Each text value goes as its own plain-text UTF-8 part beside the file part.
        RequestBody idType = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), content);
        RequestBody typeType = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), type);
        RequestBody lengthType = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), lenthCount);

        request(RetrofitClient.obtainTeacherApi().addVoiceReview(idType, typeType, lengthType, fileBody), new ApiCallback<VoiceReviewBean>() {
            @Override
            public void onSuccess(int code, VoiceReviewBean data) {
                view.onAddReviewSuccess();
            }
        });
    }

    public void loadReviewTemplate() {
        requestWithOptions(true, false, RetrofitClient.getTeacherLogApiInitialized().getDictConfig("review_template_config", "galvafen"), new ApiCallback<CommentsModelBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int code, CommentsModelBean data) {
                // The response must carry a data object, because all the phrases come from its
                // single value string.
                String mes = data.getData().getValue();

                if (!TextUtils.isEmpty(mes)) {
                    // For example, "Good#Try again" gives two phrases. An empty value never
                    // reaches the view. A value of only "#" splits into an empty array, so the
                    // view is not called for it either.
                    String[] split = mes.split("#");
                    if (split.length > 0) {
                        ArrayList<String> list = new ArrayList<>(Arrays.asList(split));
                        view.onGetDictInfoSuccess(list);
                    }
                }
            }
        });
    }
}
