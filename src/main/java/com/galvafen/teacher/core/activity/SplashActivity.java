/*
 * Launch screen that first settles privacy and user-agreement consent, then asks SplashPresenter
 * for splash data. It shows either an image ad or a text card with a five-second countdown before
 * moving to login, profile completion or the main screen. Until consent is stored, a dialog that
 * cannot be dismissed must be accepted before the app is initialized and the splash loads. After
 * that, each launch checks the two policy versions in turn and prompts only when one reports a
 * change. onGetSplash acts on the first result only, and showSplash drives the shared Handler
 * countdown that ends in navigateNext.
 */
package com.galvafen.teacher.core.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.FlutterBridge;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.NetworkUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.common.application.AppInitializer;
import com.galvafen.teacher.common.application.TeacherApp;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.activity.user.LoginActivity;
import com.galvafen.teacher.core.activity.user.SupplementUserInfoActivity;
import com.galvafen.teacher.core.activity.web.WebViewActivity;
import com.galvafen.teacher.core.dialog.DialogPrivacyPolicy;
import com.galvafen.teacher.core.dialog.DialogPrivacyPolicyUpdate;
import com.galvafen.teacher.core.model.bean.SplashBean;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.presenter.SplashPresenter;
import com.galvafen.teacher.view.SplashInitView;

import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivityNew implements SplashInitView, CancelAdapt {
    private TextView skipTextView, contentTextView, descTextView;
    private ImageView adImageView;
    private ConstraintLayout contentLayout;
    private SplashPresenter splashPresenter;
    /**
     * Runs the one-second countdown ticks; onDestroy and the skip and ad clicks clear its queue so
     * a stale tick cannot navigate.
     */
    private final Handler handler = new Handler();
    /**
     * Seconds left on the label; counted down from 5 to 0 and never reset.
     */
    private int countdown = 5;
    /**
     * Cleared when the splash data has isPass 1; then no countdown is posted, navigateNext starts
     * no screen, and an ad click leaves the splash open beneath the web page.
     */
    private boolean countdownEnabled = true;
    /**
     * Set by the first onGetSplash call so any later call returns at once.
     */
    private boolean splashLoaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean refreshOnResume() {
        return false;
    }

    @Override
    protected void initViews() {
        // Only a stored true counts as consent; a missing value takes the first-run dialog path.
        Boolean agreePrivacy = MmkvStore.INSTANCE.getBoolean("agree_privacy");
        if (Boolean.TRUE.equals(agreePrivacy)) {
            // Made before the version check because onUserAgreementResult calls loadSplash on it.
            splashPresenter = new SplashPresenter(this);
            // a changed policy version asks the user to agree again
            NetworkUtils.checkPolicyVersion("https://static.example/static_files/teachers/private_policy.html",
                    this::onPrivacyResult);
        } else {

            showPrivacyPolicyDialog();
        }
    }

    @Override
    protected void initData() {
        adImageView = findViewById(R.id.iv_ad);
        skipTextView = findViewById(R.id.tv_skip);
        contentLayout = findViewById(R.id.cl_content);
        contentTextView = findViewById(R.id.tv_content);
        descTextView = findViewById(R.id.tv_star);
    }

    /**
     * A changed privacy version shows its dialog and ends the chain there; otherwise the user
     * agreement is checked next.
     */
    private void onPrivacyResult(boolean result, String serverVersion) {
        if (result) {
            showPrivacyUpdateDialog("privacy_version", serverVersion);
        } else {
            NetworkUtils.checkPolicyVersion("https://static.example/static_files/teachers/agreement_teacher.html",
                    this::onUserAgreementResult);
        }
    }

    /**
     * Reached only with the privacy version unchanged; if this one is unchanged too, the splash
     * loads with the presenter built in initViews.
     */
    private void onUserAgreementResult(boolean result, String serverVersion) {
        if (result) {
            showPrivacyUpdateDialog("user_agreement_version", serverVersion);
        } else {
            splashPresenter.loadSplash();
        }
    }

    /**
     * storeKey picks the preference under which the agreed server version is saved; the dialog
     * cannot be dismissed, so the user must agree or leave.
     */
    private void showPrivacyUpdateDialog(String storeKey, String serverVersion) {
        DialogPrivacyPolicyUpdate updateDialog = new DialogPrivacyPolicyUpdate();
        updateDialog.setListener(isAgree -> saveAgreementAndStart(storeKey, serverVersion, isAgree));
        updateDialog.setCancelable(false);
        updateDialog.show(getSupportFragmentManager(), SplashActivity.class.getName());
    }

    /**
     * Agreeing saves the version and loads the splash through a fresh presenter; declining closes
     * the activity.
     */
    private void saveAgreementAndStart(String storeKey, String serverVersion, boolean isAgree) {
        if (isAgree) {
            MmkvStore.INSTANCE.putValue(storeKey, serverVersion);
            splashPresenter = new SplashPresenter(this);
            splashPresenter.loadSplash();
        } else {
            finish();
        }
    }

    private void showPrivacyPolicyDialog() {
        DialogPrivacyPolicy dialog = new DialogPrivacyPolicy();
        dialog.setListener(bl -> onPolicyAgreed(bl));
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), SplashActivity.class.getName());
    }

    /**
     * First-run consent: the Flutter engine and app-wide initialization start only after
     * agreement, then the splash loads. The two version checks pass no callback, so nothing here
     * acts on their results.
     */
    private void onPolicyAgreed(boolean agreed) {
        if (agreed) {
            NetworkUtils.checkPolicyVersion("https://static.example/static_files/teachers/private_policy.html", null);
            NetworkUtils.checkPolicyVersion("https://static.example/static_files/teachers/agreement_teacher.html",
                    null);

            // Saved so later launches take the version-check path in initViews.
            MmkvStore.INSTANCE.putValue("agree_privacy", Boolean.TRUE);
            FlutterBridge.setupFlutterEngine(this);
            AppInitializer.Companion.getInstance().initialize(TeacherApp.getInstance());

            splashPresenter = new SplashPresenter(this);
            splashPresenter.loadSplash();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // launched again from the launcher while the app is already running
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory("android.intent.category.LAUNCHER")) {
                if (intent.getAction() != null) {
                    if (intent.getAction().equals("android.intent.action.MAIN")) {
                        finish();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so none can navigate or touch views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    private void showContentSplash(Drawable resource, int isPass, boolean isLoggedIn) {
        showSplash(resource, isPass, isLoggedIn, null, null);
    }

    /**
     * A loaded drawable fades in from transparent; with none, the default background shows. isPass
     * 0 reveals the skip label, and apply "2" with a non-empty URL makes the image open that URL.
     */
    private void showSplash(Drawable resource, int isPass, boolean isLoggedIn, String apply, String url) {
        if (resource != null) {
            adImageView.setAlpha(0f);
            adImageView.setImageDrawable(resource);
            adImageView.animate().alpha(1f).start();
        } else {
            adImageView.setImageResource(R.mipmap.bg_splash_default);
        }
        if (isPass == 0) {
            skipTextView.setVisibility(View.VISIBLE);
        }
        if ("2".equals(apply) && !TextUtils.isEmpty(url)) {
            adImageView.setOnClickListener((v) -> openAdWebPage(url, v));
        }
        if (countdownEnabled) {
            skipTextView.setText(getCountdownText());
            // Trace: the label shows 5 at once, each tick a second apart lowers it to 4, 3, 2, 1
            // and reposts itself, and the fifth tick reaches 0 and calls navigateNext about five
            // seconds after showSplash.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countdown--;

                    if (countdown > 0) {
                        skipTextView.setText(getCountdownText());
                        handler.postDelayed(this, 1000);
                    } else {
                        navigateNext(isLoggedIn);
                    }
                }
            }, 1000);
            // Skipping clears pending ticks before navigating, so a later tick cannot start the
            // next screen a second time.
            skipTextView.setOnClickListener((v) -> onSkipClicked(isLoggedIn, v));
        }
    }

    private String getCountdownText() {
        return StringUtils.getString(R.string.splash_skip) + "  " + countdown;
    }

    private void onSkipClicked(boolean isLoggedIn, View v) {
        handler.removeCallbacksAndMessages(null);
        navigateNext(isLoggedIn);
    }

    @Override
    public void onInitFinished(UserData user) {

    }

    /**
     * Goes to login whether or not the countdown is enabled.
     */
    public void onUserLogout() {
        ActivityNavigator.startActivity(this, LoginActivity.class);
        finish();
    }

    /**
     * Stops the countdown first. With the countdown on, the web page opens with web.main set and
     * the splash finishes; otherwise the splash stays beneath it.
     */
    private void openAdWebPage(String url, View v) {

        handler.removeCallbacksAndMessages(null);
        Bundle bundle = new Bundle();
        bundle.putString("web.url", url);
        if (countdownEnabled) {
            bundle.putBoolean("web.main", true);
            ActivityNavigator.startActivityWithBundle(this, WebViewActivity.class, bundle);
            finish();
        } else {

            ActivityNavigator.startActivityWithBundle(this, WebViewActivity.class, bundle);
        }
    }

    @Override
    public void onGetSplash(SplashBean.Data splash, boolean following) {
        if (splashLoaded) {
            return;
        }
        splashLoaded = true;

        // Null data skips the splash and navigates at once, while countdownEnabled is still true.
        if (splash != null) {
            int type = splash.getType();
            int isPass = splash.getIsPass();
            if (1 == isPass) {
                countdownEnabled = false;
            }
            // type 0 is an image ad built from the first photo entry; any other type shows the
            // text card over the default background.
            if (type == 0) {
                List<SplashBean.Data.PhotoContent> photoContent = splash.getPhotoContent();
                if (!ListUtils.isNotEmpty(photoContent)) {
                    // Clearing the handler before each showSplash keeps one tick chain; an empty
                    // photo list gives the default background with no click target.
                    handler.removeCallbacksAndMessages(null);
                    showSplash(null, isPass, following, null, null);
                    return;
                }
                String apply = photoContent.get(0).getApply();
                String url = photoContent.get(0).getUrl();
                // An empty photo URL keeps the entry's click target, shown on the default
                // background.
                if (TextUtils.isEmpty(photoContent.get(0).getPhotoUrl())) {
                    handler.removeCallbacksAndMessages(null);
                    showSplash(null, isPass, following, apply, url);
                } else {
                    if (ListUtils.isNotEmpty(photoContent)) {
                        Glide.with(this)
                                .load(photoContent.get(0).getPhotoUrl())
                                .transition(new DrawableTransitionOptions().crossFade(500))
                                .listener(new RequestListener<Drawable>() {
                                    // On success, returning false lets Glide still hand the result
                                    // to adImageView; on failure, returning true keeps the default
                                    // background. Both load failure and success go through
                                    // showSplash, so navigation happens either way.
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        handler.removeCallbacksAndMessages(null);
                                        showSplash(null, isPass, following, apply, url);

                                        return true;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        handler.removeCallbacksAndMessages(null);
                                        showSplash(resource, isPass, following, apply, url);

                                        return false;
                                    }
                                })
                                .into(adImageView);
                    }
                }
            } else {

                // Text splash: the content card and description become visible and the same
                // countdown runs.
                String content = splash.getContent();


                contentLayout.setVisibility(View.VISIBLE);
                descTextView.setVisibility(View.VISIBLE);
                contentTextView.setText(content);

                showContentSplash(null, isPass, following);
            }
        } else {

            navigateNext(following);
        }
    }

    /**
     * Chooses the next screen from stored user data when following is true, and always goes to
     * login when it is false. Example: user data with approvalStatus "1" and schoolId "0" leads to
     * SupplementUserInfoActivity, while approvalStatus "3" leads back to login with a rejection
     * toast.
     */
    private void navigateNext(boolean following) {

        Class<?> nextActivity;
        UserData userData = UserDataHelper.getUserData();
        String schoolId = null;
        String approvalStatus = "";
        if (userData != null) {
            schoolId = userData.getSchoolId();
            approvalStatus = userData.getApprovalStatus();
        }
        if (following) {
            if (userData == null) {
                ToastUtils.showToast("请重新登录");
                nextActivity = LoginActivity.class;
            } else if ("3".equals(approvalStatus)) {
                ToastUtils.showToast("账号审核不通过");
                nextActivity = LoginActivity.class;
            } else if (TextUtils.isEmpty(schoolId) || "0".equals(schoolId)) {
                nextActivity = SupplementUserInfoActivity.class;
                ToastUtils.showToast("您尚未填写用户信息，请完善用户信息");
            } else {
                nextActivity = MainActivity.class;

            }
        } else {
            nextActivity = LoginActivity.class;
        }

        // With the countdown disabled the toast can still appear, but no screen starts and the
        // splash stays.
        if (countdownEnabled) {
            ActivityNavigator.startActivity(this, nextActivity);
            finish();
        }
    }
}
