/*
 * Hosts the main screen: four tab fragments in a ViewPager driven by a MagicIndicator tab bar,
 * plus the in-app update flow. Update checking starts in initViews, and DownloadPresenter answers
 * through the UpdateView callbacks, which show the update dialog, gather storage permissions
 * (request 55), show download progress and install the APK. Installing on Android O and later may
 * need the install-packages permission (request 690) and then the unknown-sources settings screen
 * (request 321), whose result retries the install with the stored apkPath. The back key pops
 * fragments or needs a second press within two seconds to exit, and a logout event closes the
 * screen.
 */
package com.galvafen.teacher.core.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.viewpage.MainViewPagerAdapter;
import com.galvafen.teacher.core.fragment.clazz.ClassFragment;
import com.galvafen.teacher.core.fragment.exam.ExamFragment;
import com.galvafen.teacher.core.fragment.profile.ProfileFragment;
import com.galvafen.teacher.core.fragment.task.TaskFragment;
import com.galvafen.teacher.core.model.bean.VersionBean;
import com.galvafen.teacher.core.widget.EasyProgressDialog;
import com.galvafen.teacher.core.widget.ExpandViewPager;
import com.galvafen.teacher.core.widget.TabItem;
import com.galvafen.teacher.event.EventMessage;
import com.galvafen.teacher.presenter.DownloadPresenter;
import com.galvafen.teacher.view.UpdateView;
import com.galvafen.teacher.util.DialogUtils;
import com.galvafen.teacher.util.PermissionUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
public class MainActivity extends BaseActivityNew implements UpdateView {

    /**
     * Request code whose OK result switches to tab 1, the exam tab in tabItems.
     */
    public static final int CODE_NOTICE = 233;
    private ExpandViewPager viewPager;
    private MagicIndicator magicIndicator;
    private ConstraintLayout permissionHintLayout;
    private DownloadPresenter updatePresenter;
    /**
     * When true, cancelling the download or declining the update finishes the activity.
     */
    private boolean forceUpdate;
    private String updateUrl;
    /**
     * Kept after a successful download so the install can be retried from onActivityResult (321)
     * and from the 690 permission result.
     */
    private String apkPath;
    /**
     * Set after the first denial of request 690. From then on installApk no longer asks again and
     * the settings screen is not reopened.
     */
    private boolean installPermissionRequested;
    private EasyProgressDialog progressDialog;

    /**
     * The dialog is built on the first progress update and reused afterwards. setCancelable(false)
     * keeps back presses and outside touches from closing it, and its cancel button goes to
     * onProgressCancel.
     */
    private void showProgress(int progress) {
        if (progressDialog == null) {
            progressDialog = DialogUtils.showProgressDefault(this, StringUtils.getString(R.string.update_downloading), StringUtils.getString(R.string.update_download_hint), StringUtils.getString(R.string.cancel), this::onProgressCancel);
            progressDialog.setCancelable(false);
            progressDialog.setProgress(progress);
        } else {
            progressDialog.setProgress(progress);
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so the next download builds a new dialog.
            progressDialog = null;
        }
    }


    private boolean pendingTabSwitch;
    /**
     * List order fixes the tab positions: 0 task, 1 exam, 2 class, 3 profile. onPageSelected
     * relies on position 0, and onActivityResult and onResume rely on position 1.
     */
    private final List<TabItem> tabItems = new ArrayList<>();

    /**
     * 初始化Tab参数
     */
    private void initTabItems() {
        // Appends without clearing, so it must run only once or the list grows past the four tabs
        // the navigator shows.
        tabItems.add(new TabItem(R.drawable.ic_tab_task, StringUtils.getString(R.string.text_task), "TaskFragment", TaskFragment.class));
        tabItems.add(new TabItem(R.drawable.ic_tab_exam, StringUtils.getString(R.string.exam), "ExamFragment", ExamFragment.class));
        tabItems.add(new TabItem(R.drawable.ic_tab_class, StringUtils.getString(R.string.clazz), "ClassFragment", ClassFragment.class));
        tabItems.add(new TabItem(R.drawable.ic_tab_mine, StringUtils.getString(R.string.mine), "ProfileFragment", ProfileFragment.class));
    }

    /**
     * 初始化ViewPager 与 Indicator
     */
    private void initViewPagerAndIndicator() {
        initTabItems();
        MainViewPagerAdapter adapter = new MainViewPagerAdapter(getSupportFragmentManager());


        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the first tab refreshes on selection, and the cast expects the adapter's
                // item 0 to be a TaskFragment.
                if (position == 0) {
                    TaskFragment taskFragment = (TaskFragment) adapter.getItem(position);
                    taskFragment.refreshIfAreaChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Must equal tabItems.size(). getTitleView() reads tabItems.get(index), so a larger value
                // would go out of bounds.
                return 4;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn, so selection is shown only through the selected
                // state of each tab's icon and text.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                final CommonPagerTitleView titleView = new CommonPagerTitleView(MainActivity.this);
                titleView.setContentView(R.layout.widget_navigator_item);
                // The index comes from the navigator, runs from 0 to getCount()-1, and follows the
                // tabItems order.
                final TabItem tabItem = tabItems.get(index);
                String title = tabItem.getTitle();
                ImageView imageView = titleView.findViewById(R.id.imageView);
                TextView textView = titleView.findViewById(R.id.textView);
                textView.setText(title);
                imageView.setImageResource(tabItem.getIconRes());

                // A click only moves the pager; the selected look then follows from the pager
                // through ViewPagerHelper.bind.
                titleView.setOnClickListener(view -> onTabClick(index, view));

                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        textView.setSelected(true);
                        imageView.setSelected(true);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        textView.setSelected(false);
                        imageView.setSelected(false);
                    }
                });
                return titleView;
            }

            private void onTabClick(int index, View view) {
                viewPager.setCurrentItem(index);
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection to the indicator, which fires onSelected and
        // onDeselected on the title views.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected boolean shouldRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ui_activity_main_new;
    }

    @Override
    protected void initViews() {
        updatePresenter = new DownloadPresenter(this);
        // Answers come back through this activity's UpdateView callbacks.
        updatePresenter.checkVersion();
    }

    @Override
    protected void initData() {
        viewPager = findViewById(R.id.viewPager);
        viewPager.setScroll(false);
        permissionHintLayout = findViewById(R.id.permission_hint_layout);
        magicIndicator = findViewById(R.id.magicIndicator);
        initViewPagerAndIndicator();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CODE_NOTICE:
                if (resultCode == Activity.RESULT_OK) {
                    viewPager.setCurrentItem(1);
                }
                break;
            // Return from the unknown-sources settings screen opened for request 321. The install
            // is retried whatever resultCode comes back, and installApk checks the permission
            // again.
            case 321:
                installApk(apkPath);
                break;
        }
    }

    private void installApk(String apkPath) {
        try {
            // A null or empty path does nothing.
            if (!TextUtils.isEmpty(apkPath)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android O the app needs the user's consent to install packages. Without
                    // it, runtime request 690 is made, but only until the first denial.
                    boolean flag = getPackageManager().canRequestPackageInstalls();
                    if (flag) {
                        updatePresenter.openFile(apkPath);
                    } else {
                        if (!installPermissionRequested) {
                            ToastUtils.showToastRes(R.string.install_permission_request);
                            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 690);
                        }
                    }
                } else {
                    updatePresenter.openFile(apkPath);
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so a failed install leaves the screen as it
            // is.
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadFailed(String message) {
        dismissProgress();
        ToastUtils.showToast(message);
    }

    @Override
    public void onDownloadSuccess(String apkPath) {
        dismissProgress();
        // Stored before installing so the permission and settings callbacks can reuse it.
        this.apkPath = apkPath;
        installApk(apkPath);
    }

    @Override
    public void onDownloading(int progress) {
        // Progress that arrives while finishing is dropped, so no dialog is opened on a closing
        // activity.
        if (!isFinishing()) {
            showProgress(progress);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. A fragment back stack entry is popped first; otherwise two
        // presses within 2000 ms exit. For example, with startTime 5000, a press at 10000 (diff
        // 5000) shows the toast and sets startTime to 10000. A press at 11500 (diff 1500) then
        // calls onBackPressed, while one at 12500 (diff 2500) shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                return true;
            } else {
                // startTime 为父类中记录上次按返回键的时间
                if (System.currentTimeMillis() - startTime > 2000) {
                    ToastUtils.showToastRes(R.string.press_again_exit);
                    startTime = System.currentTimeMillis();
                } else {
                    super.onBackPressed();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        String tag = message.getTag();
        // Only the logout tag is handled, and it closes this screen.
        switch (tag) {
            case "msg_logout":
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNewVersion(VersionBean updateInfo, boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        updateUrl = updateInfo.getUrl();
        // A forced update wires its dialog to downloadUpdateIfPermitted. An optional one shows
        // update and cancel buttons and passes the choice to handleUpdateDialogResult.
        if (this.forceUpdate) {
            DialogUtils.showDialogCore(this, StringUtils.getString(R.string.discover_new_version), updateInfo.getNote(), "更新",
                    this::downloadUpdateIfPermitted);
        } else {
            DialogUtils.showTipWithButtons(this, StringUtils.getString(R.string.discover_new_version), updateInfo.getNote(),
                    "更新", StringUtils.getString(R.string.cancel), false,
                    confirmed -> handleUpdateDialogResult(forceUpdate, confirmed));
        }
    }

    private void onProgressCancel(DialogInterface dialog, int which) {
        updatePresenter.cancelDownload();
        if (forceUpdate) {
            finish();
        }
    }

    /**
     * The boolean from the dialog is not read. The download starts only when both storage
     * permissions are held; otherwise the hint layout is shown and request 55 is made, whose
     * result hides the layout again.
     */
    private void downloadUpdateIfPermitted(boolean granted) {
        if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            updatePresenter.download(updateUrl);
        } else {
            permissionHintLayout.setVisibility(View.VISIBLE);
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 55);
        }
    }

    /**
     * granted is the dialog's confirm choice. Confirming runs the same permission check as
     * downloadUpdateIfPermitted but without the hint layout, and declining closes the screen only
     * for a forced update.
     */
    private void handleUpdateDialogResult(boolean forceUpdate, boolean granted) {
        if (granted) {
            if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                updatePresenter.download(updateUrl);
            } else {
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 55);
            }
        } else {
            if (forceUpdate) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 55:
                permissionHintLayout.setVisibility(View.GONE);
                // The download runs only when both entries come back granted in the requested
                // order, write then read. A partial grant or an empty result array, as for a
                // cancelled request, shows the denied toast.
                if (permissions.length > 1 && grantResults.length > 1
                        && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[1]) && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    updatePresenter.download(updateUrl);
                } else {
                    ToastUtils.showToastRes(R.string.permission_denied_tip);
                }
                break;
            case 690:
                // On a grant the stored APK is opened. On the first denial, from Android O, the
                // unknown-sources settings screen is opened for request 321, and the flag set
                // afterwards stops both this and further requests from installApk.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    updatePresenter.openFile(apkPath);
                } else {
                    if (!installPermissionRequested) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 321);
                        }
                    }
                    installPermissionRequested = true;
                }
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Consumes the flag so the switch to tab 1 happens on one resume only.
        if (pendingTabSwitch) {
            pendingTabSwitch = false;
            viewPager.setCurrentItem(1);
        }
    }
}
