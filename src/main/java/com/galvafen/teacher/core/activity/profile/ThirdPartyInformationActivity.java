/*
 * Fills five text views with fixed descriptions of third-party SDKs and colors the policy-link
 * tail of each description in the theme color. Each description gives the company, purpose, usage
 * scenario, collected data, transfer method and a policy link. initData looks up the views and
 * gives each a LinkMovementMethod so the clickable spans can react to taps. initViews then builds
 * a SpannableStringBuilder per entry, attaches one span from a fixed character offset to the end,
 * and sets the text. initViews reads the view fields, so it needs initData to have run first.
 */
package com.galvafen.teacher.core.activity.profile;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.widget.PlainClickableSpan;

public class ThirdPartyInformationActivity extends BaseActivityNew {

    /**
     * Each view field shows one SDK entry; these fields are null until initData assigns them.
     */
    private AppCompatTextView buglyText;

    private AppCompatTextView wechatText;

    private AppCompatTextView qqText;

    private AppCompatTextView x5Text;

    private AppCompatTextView aliyunText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_information;

    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {
        // The text is a fixed block of seven lines joined by \n. The span start offset passed with
        // it is a raw character count into this exact string, so editing any line before the link
        // moves where the coloring should begin and the offset must be recounted.
        SpannableStringBuilder buglyBuilder = new SpannableStringBuilder("buglySDK\n" +
                "公司名称：深圳市腾讯计算机系统有限公司\n" +
                "使用目的：检测APP稳定性并进行故障诊断、崩溃上报，帮助用户快速解决异常问题\n" +
                "使用场景：在APP出现故障崩溃时，进行诊断并上报\n" +
                "收集的个人信息类型/字段：设备标识信息（如OAID、IMEI、号、MAC地址、AndroidID、IDFA）\n" +
                "数据传输方式：客户端接口传输\n" +
                "隐私政策/官网：https://privacy.qq.com/document/preview/fc748b3d96224fdb825ea79e132c1a56");
        // 从隐私政策链接开始到末尾着色，点击时不显示高亮
        buglyBuilder.setSpan(new PlainClickableSpan() {
            @Override
            public void onClick(View widget) {

                // The click only makes this view's tap highlight transparent, so no highlight box
                // is drawn over the link after a tap. The override does nothing else, so no page
                // is opened.
                buglyText.setHighlightColor(Color.TRANSPARENT);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The color is resolved through the activity context each time the span is drawn,
                // and it replaces the paint color only within the span range.
                ds.setColor(ContextCompat.getColor(ThirdPartyInformationActivity.this, R.color.color_theme));
                // The underline is cleared so the link is marked by color alone.
                ds.setUnderlineText(false);
            }
        }, 171, buglyBuilder.length(), 33);
        // The builder keeps its span when set as text, which is what lets LinkMovementMethod
        // dispatch taps to it.
        buglyText.setText(buglyBuilder);


        SpannableStringBuilder wechatBuilder = new SpannableStringBuilder(
                "微信分享SDK\n" +
                        "公司名称：深圳市腾讯计算机系统有限公司\n" +
                        "使用目的：分享做题结果给同学、老师\n" +
                        "使用场景：用户在完成作业点击”分享至微信“\n" +
                        "收集的个人信息类型/字段：网络信息状态、WIFI状态\n" +
                        "数据传输方式：客户端接口传输\n" +
                        "隐私政策/官网：https://weixin.qq.com/cgi-bin/readtemplate?t=weixin_agreement&s=privacy&cc=CN");
        // This uses the same coloring as the first entry, with its own offset counted for this
        // string. The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted at
        // either edge of the range would not be colored.
        wechatBuilder.setSpan(new PlainClickableSpan() {
            @Override
            public void onClick(View widget) {

                // The highlight clearing targets this entry's own view. A copied block must change
                // the view field here as well as in setText.
                wechatText.setHighlightColor(Color.TRANSPARENT);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(ThirdPartyInformationActivity.this, R.color.color_theme));
                ds.setUnderlineText(false);
            }
        }, 118, wechatBuilder.length(), 33);
        wechatText.setText(wechatBuilder);


        SpannableStringBuilder qqBuilder = new SpannableStringBuilder(
                "QQ开放平台SDK\n" +
                        "公司名称：深圳市腾讯计算机系统有限公司\n" +
                        "使用目的：分享布置作业结果给学生\n" +
                        "使用场景：用户在完成布置后作业点击”分享至QQ“\n" +
                        "收集的个人信息类型/字段：网络信息状态、WIFI状态\n" +
                        "数据传输方式：客户端接口传输\n" +
                        "隐私政策/官网：https://wiki.connect.qq.com/%E5%BC%80%E5%8F%91%E8%80%85%E5%8D%8F%E8%AE%AE");
        // The offset is counted independently of the other entries because each string differs in
        // length before its link.
        qqBuilder.setSpan(new PlainClickableSpan() {
            @Override
            public void onClick(View widget) {

                qqText.setHighlightColor(Color.TRANSPARENT);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(ThirdPartyInformationActivity.this, R.color.color_theme));
                ds.setUnderlineText(false);
            }
        }, 122, qqBuilder.length(), 33);
        qqText.setText(qqBuilder);


        SpannableStringBuilder x5Builder = new SpannableStringBuilder(
                "腾讯X5浏览器SDK\n" +
                        "公司名称：深圳市腾讯计算机系统有限公司\n" +
                        "使用目的：加载网页\n" +
                        "使用场景：用户在完成作业点击查看作答\n" +
                        "收集的个人信息类型/字段：网络信息状态、WIFI状态\n" +
                        "数据传输方式：客户端接口传输\n" +
                        "隐私政策/官网：https://x5.tencent.com/tbs/guide/develop.html");
        // This span covers only the trailing link line of this entry.
        x5Builder.setSpan(new PlainClickableSpan() {
            @Override
            public void onClick(View widget) {

                x5Text.setHighlightColor(Color.TRANSPARENT);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(ThirdPartyInformationActivity.this, R.color.color_theme));
                ds.setUnderlineText(false);
            }
        }, 110, x5Builder.length(), 33);
        x5Text.setText(x5Builder);


        // The offset for this entry covers the longest data line of all five, so it is the largest
        // of the offsets.
        SpannableStringBuilder aliyunBuilder = new SpannableStringBuilder("阿里云SDK\n" +
                "公司名称：阿里元计算机有限公司\n" +
                "使用目的：保存用户作答数据\n" +
                "使用场景：用户在做题过程中上传作答详情到阿里云\n" +
                "收集的个人信息类型/字段：网络信息状态、WIFI状态，设备标识信息（如OAID、IMEI、号、MAC地址、AndroidID、IDFA）\n" +
                "数据传输方式：客户端接口传输\n" +
                "隐私政策/官网：http://terms.aliyun.com/legal-agreement/terms/suit_bu1_ali_cloud/suit_bu1_ali_cloud201902141711_54837.html?spm=5176.13735996.J_9220772140.22.3e053c60aK6iOi&sid=295ea749c1f7062b");
        aliyunBuilder.setSpan(new PlainClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Unlike the other entries, this listener has no blank line before its statement,
                // but its behavior is the same.
                aliyunText.setHighlightColor(Color.TRANSPARENT);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(ThirdPartyInformationActivity.this, R.color.color_theme));
                ds.setUnderlineText(false);
            }
        }, 153, aliyunBuilder.length(), 33);
        aliyunText.setText(aliyunBuilder);
    }

    @Override
    protected void initData() {
        // titleView is provided by BaseActivityNew.
        titleView.setText("第三方信息共享清单");
        buglyText = findViewById(R.id.buglyText);
        // LinkMovementMethod routes touch events to the ClickableSpans in the text. Without it the
        // colored text would still draw, but onClick would never run.
        buglyText.setMovementMethod(LinkMovementMethod.getInstance());
        wechatText = findViewById(R.id.wechatText);
        wechatText.setMovementMethod(LinkMovementMethod.getInstance());
        qqText = findViewById(R.id.qqText);
        qqText.setMovementMethod(LinkMovementMethod.getInstance());
        x5Text = findViewById(R.id.x5Text);
        x5Text.setMovementMethod(LinkMovementMethod.getInstance());
        aliyunText = findViewById(R.id.aliyunText);
        aliyunText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
