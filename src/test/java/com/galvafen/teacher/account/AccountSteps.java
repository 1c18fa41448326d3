package com.galvafen.teacher.account;

import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.BackendHostedApp;
import com.galvafen.teacher.core.dialog.DialogSliderVerification;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Steps the account tests share: links in a text, the slider captcha page, the SMS a phone receives, seed areas. */
final class AccountSteps {
    private AccountSteps() {
    }

    /** A teacher with a school, on the server; returns the server's record of it. */
    static Map<String, Object> teacher(String phone, String password, String name) {
        Map<String, Object> teacher = BackendHostedApp.backend.state().addTeacher(phone, password);
        BackendHostedApp.backend.state().setSchool(teacher, name, "501", "First School");
        return teacher;
    }

    /** Taps the link-th link in a text view. */
    static void tapLink(AppDriver app, String idName, int link) {
        TextView text = (TextView) app.view(idName);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[link].onClick(text);
        app.settle();
    }

    /** The slider page is shown; it hands back what the page's script would after the user slides. */
    static String passSlider(AppDriver app) {
        app.waitFor("the slider page", () -> app.dialog() != null && app.dialog().findViewById(
                app.current().getResources().getIdentifier("web", "id", app.current().getPackageName())) != null);
        WebView web = (WebView) app.view("web");
        String url = shadowOf(web).getLastLoadedUrl();
        DialogSliderVerification.SliderJsBridge page =
                (DialogSliderVerification.SliderJsBridge) shadowOf(web).getJavascriptInterface("sliderInterface");
        page.getSlideData("{\"state\":\"success\",\"sessionId\":\"s-1\",\"sig\":\"sig-1\",\"token\":\"t-1\",\"scene\":\"nc_message\"}");
        app.settle();
        return url;
    }

    /** The last code the stand-in sent to this phone by SMS. */
    static String smsTo(String phone) {
        List<Map<String, Object>> sent = BackendHostedApp.backend.state().where("msgCodes", "phone", phone);
        return sent.isEmpty() ? null : String.valueOf(sent.get(sent.size() - 1).get("code"));
    }

    /** Areas and schools the server holds: province > city > district, and schools for junior stage "7". */
    static void seedAreas() {
        area("31", "0", "Zhejiang", "Z");
        area("3101", "31", "Hangzhou", "H");
        area("310106", "3101", "Xihu", "X");
        area("44", "0", "Guangdong", "G");
        area("4401", "44", "Guangzhou", "G");
        Map<String, Object> school = new LinkedHashMap<>();
        school.put("id", "601");
        school.put("name", "Lakeside Middle School");
        school.put("provinceId", "31");
        school.put("cityId", "3101");
        school.put("districtId", "310106");
        school.put("gradeId", "7");
        BackendHostedApp.backend.state().insert("schools", school);
        for (String[] stage : new String[][]{{"7", "初中"}, {"8", "高中"}}) {
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("id", stage[0]);
            type.put("name", stage[1]);
            BackendHostedApp.backend.state().insert("gradeTypes", type);
        }
    }

    private static void area(String id, String pid, String name, String letter) {
        Map<String, Object> area = new LinkedHashMap<>();
        area.put("id", id);
        area.put("pid", pid);
        area.put("name", name);
        area.put("letter", letter);
        BackendHostedApp.backend.state().insert("areas", area);
    }
}
