/*
 * Binds class cards grouped by grade: grade name, a sequence number in an ID label, class name,
 * and two counts drawn as spans with the number bold, larger and colored. When the first row binds
 * and a callback is set, it stores a header height from the name and ID views and, 200 ms later,
 * reports a top offset through the callback. getHeaderHeight exposes the stored height.
 */
package com.galvafen.teacher.core.adapter.clazz;

import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.callback.ObjectCallback;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.GradeUtil;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.core.model.bean.ClassData;

import java.text.MessageFormat;
import java.util.List;

public class GradeListAdapter extends BaseQuickAdapter<ClassData, BaseViewHolder> {

    /**
     * Stays 0 until row 0 has been bound with a callback set; overwritten on every such bind.
     */
    private int headerHeight;
    private ObjectCallback callback;

    public GradeListAdapter(@Nullable List<ClassData> data) {
        super(2131558731, data);
    }

    /**
     * The offset is element 0 from WriteLibRenderer plus 40 dp. The callback was checked for null
     * before this was posted.
     */
    private void applyOffset(TextView tv) {
        int topRequestHeight = WriteLibRenderer.getLocationAndSize(tv)[0] + AppUtils.dpToPx(40);
        callback.onResult(topRequestHeight);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassData item) {
        TextView tvGrade = helper.getView(2131363199);
        tvGrade.setText(GradeUtil.gradeCodeToName(item.getGradeId()));

        TextView tvBianhao = helper.getView(2131363105);
        TextView tvName = helper.getView(2131363106);
        tvBianhao.setText(MessageFormat.format("(ID:{0})", item.getSequence()));

        tvName.setText(item.getName());

        TextView tvStudentCount = helper.getView(2131363293);
        TextView tvStudentExamCount = helper.getView(2131363164);
        String text = String.valueOf(item.getCount());
        int textLength = text.length();
        // The prefix is three characters plus two spaces, so the count always starts at index 5;
        // e.g. a count of 23 gives "个人端  23  人" with spans over 5 to 7.
        SpannableStringBuilder span = new SpannableStringBuilder("个人端  ");
        SpannableStringBuilder append = span.append(text).append("  人");
        append.setSpan(new StyleSpan(Typeface.BOLD), 5, 5 + textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 样式  加粗
        // The true flag makes 17 a dp size rather than pixels.
        append.setSpan(new AbsoluteSizeSpan(17, true), 5, 5 + textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 大小
        append.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,2131099733)), 5, 5 + textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvStudentCount.setText(append);

        // Same span layout for the examinee count; its prefix also has length 5.
        String text1 = String.valueOf(item.getExamineeCount());
        int textLength1 = text1.length();
        SpannableStringBuilder span1 = new SpannableStringBuilder("考试端  ");
        SpannableStringBuilder append1 = span1.append(text1).append("  人");
        append1.setSpan(new StyleSpan(Typeface.BOLD), 5, 5 + textLength1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 样式  加粗
        append1.setSpan(new AbsoluteSizeSpan(17, true), 5, 5 + textLength1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 大小
        append1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,2131099733)), 5, 5 + textLength1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvStudentExamCount.setText(append1);

        // Each rebind of position 0 posts a new delayed call, so the callback can fire several
        // times over the list's life.
        if (helper.getLayoutPosition() == 0 && callback != null) {
            int nameHeight = WriteLibRenderer.getLocationAndSize(tvName)[2];
            int bianhaoHeight = WriteLibRenderer.getLocationAndSize(tvBianhao)[2];
            // Three 15 dp margins are added to the two measured heights, each taken from element 2
            // of the result.
            headerHeight = nameHeight + bianhaoHeight + AppUtils.dpToPx(15) * 3;

            // A Handler made here uses the binding thread's looper, and the 200 ms delay lets the
            // grade view go through layout before its position is read.
            Handler handler = new Handler();
            handler.postDelayed(()->{
                applyOffset(tvGrade);
            },200);
        }
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setCallback(ObjectCallback callback) {
        this.callback = callback;
    }
}
