package com.galvafen.teacher.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.android.lib.base.model.LogData;
import com.galvafen.teacher.R;

import com.galvafen.teacher.AppDriver;
import com.galvafen.teacher.core.activity.MainActivity;
import com.galvafen.teacher.core.activity.SplashActivity;
import com.galvafen.teacher.core.activity.profile.AboutActivity;
import com.galvafen.teacher.core.activity.profile.LogActivity;
import com.galvafen.teacher.core.activity.profile.SettingActivity;
import com.galvafen.teacher.core.activity.profile.ToolActivity;
import com.galvafen.teacher.util.MmkvStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LogViewTest {
    private final AppDriver app = new AppDriver();

    /** Developer mode (quick taps on About's copyright line) opens the tools, whose log shows today's requests. */
    @Test
    public void developerModeShowsTheRequestLog() {
        app.startLoggedIn("13800000100", "secret100", "Ms Lin");
        app.tapText("Me");
        app.tap("app_set");
        app.waitForScreen(SettingActivity.class);
        app.tap("cl_about");
        app.waitForScreen(AboutActivity.class);
        for (int i = 0; i < 6; i++) {
            app.tap("tv_copyright");
        }
        assertEquals("你已处于开发者模式", app.lastToast());
        assertEquals(Boolean.TRUE, MmkvStore.INSTANCE.getBoolean("debug"));

        // the next start shows the tools entry on the Me tab
        app.start(SplashActivity.class);
        app.waitForScreen(MainActivity.class);
        app.tapText("Me");
        app.tap("set");
        app.waitForScreen(ToolActivity.class);
        app.tap("toolLog");
        app.waitForScreen(LogActivity.class);
        RecyclerView list = (RecyclerView) app.view("recycler_view");
        app.waitFor("the logged requests", () -> list.getAdapter().getItemCount() > 0);
        boolean logged = false;
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            logged |= ((LogData) row).getContent().contains("/apiv2/teacher/getTeacherById");
        }
        assertTrue(logged);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvContent);
        assertTrue(first.getText().toString().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }
}
