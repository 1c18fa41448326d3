/*
 * Drives the splash screen: it clears temporary directories, then starts requests for a storage
 * configuration, the splash content and the signed-in user's profile. Splash content from the
 * network is cached as JSON under cache type "0". The cached copy is shown instead on no network,
 * failure or error, or when a three-second countdown runs out first. The login flag and user id
 * are read once in the constructor and decide whether the configuration and profile requests run.
 * The view receives onGetSplash with one chosen entry or null, and onInitFinished with the user
 * data or null.
 */
package com.galvafen.teacher.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.teacher.util.AppDirectories;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.util.ListUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.core.model.bean.CacheData;
import com.galvafen.teacher.core.model.bean.OssKetData;
import com.galvafen.teacher.core.model.bean.OssParamBean;
import com.galvafen.teacher.core.model.bean.SplashBean;
import com.galvafen.teacher.core.model.bean.TeacherBean;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.CacheDataHelper;
import com.galvafen.teacher.core.model.dao.task.OssKetDataHelper;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.config.ApiCallback;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.observer.BaseObserver;
import com.galvafen.teacher.rx.RxTransformers;
import com.galvafen.teacher.view.SplashInitView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class SplashPresenter extends BasePresenter<SplashInitView> {

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the presenter, so the
     * countdown ticks run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left before falling back to the cached splash.
     */
    private int countdown = 3;
    private boolean loggedIn;
    private String userToken;

    public SplashPresenter(SplashInitView view) {
        super(view);
        // If reading stored user data throws, a toast shows the error and loggedIn stays false
        // with userToken null, so both the configuration and profile requests are skipped.
        try {
            loggedIn = UserDataHelper.isLoggedIn();
            userToken = UserDataHelper.getUserId();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(e.toString());
        }
    }

    /**
     * Posts a tick every 1000 ms, and each tick decrements countdown. Starting from 3, ticks at 1
     * s and 2 s repost, and the tick at 3 s clears the handler and loads the cache.
     */
    private void startCountdown() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdown--;
                if (countdown <= 0) {
                    handler.removeCallbacksAndMessages(null);
                    loadCachedSplash();
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    public void requestSplash() {
        // The countdown starts before the request, so a slow response is raced by the cache
        // fallback; onFinish clears the handler to stop any remaining ticks.
        startCountdown();
        Observable<SplashBean> modelObservable = RetrofitClient.obtainTeacherApi().getSplash();
        requestWithOptions(false, false, modelObservable, new ApiCallback<SplashBean>() {

            @Override
            public void onNoNetwork(int code) {
                loadCachedSplash();
            }

            @Override
            public void onSuccess(int resultCode, SplashBean result) {
                // A successful result is stored as JSON under type "0" before it is shown, so
                // later fallbacks read this copy.
                CacheData cacheData = new CacheData();
                cacheData.setType("0");
                cacheData.setContent(new Gson().toJson(result));
                CacheDataHelper.save(cacheData);
                showSplash(result);
            }

            @Override
            public void onFailure(int code, Observable obs, Throwable t) {
                loadCachedSplash();
            }

            @Override
            public void onError(int code, String errorMsg, SplashBean result) {
                loadCachedSplash();
            }

            @Override
            public void onFinish() {
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    /**
     * A missing cache entry or a parse exception both end in onGetSplash with null, so this path
     * always calls the view.
     */
    private void loadCachedSplash() {
        try {
            CacheData cacheData = CacheDataHelper.getByType("0");
            if (cacheData != null) {
                String cachedSplashData = cacheData.getContent();
                SplashBean splashBean = new Gson().fromJson(cachedSplashData, SplashBean.class);
                showSplash(splashBean);
            } else {
                view.onGetSplash(null, loggedIn);
            }
        } catch (Exception e) {
            e.printStackTrace();
            view.onGetSplash(null, loggedIn);
        }
    }

    /**
     * Chooses the first entry, in server order, whose clients text contains "3" and whose start
     * and end times pass DateUtils.isInRange. When no entry qualifies, or the list is empty, the
     * view gets null.
     */
    private void showSplash(SplashBean splashBean) {
        List<SplashBean.Data> splashDates = splashBean.getData();
        if (ListUtils.isNotEmpty(splashDates)) {

            for (SplashBean.Data splashData : splashDates) {
                if (!TextUtils.isEmpty(splashData.getClients())
                        && splashData.getClients().contains("3")
                        && DateUtils.isInRange(splashData.getStartTime(), splashData.getEndTime())) {

                    view.onGetSplash(splashData, loggedIn);
                    return;
                }
            }
        }
        view.onGetSplash(null, loggedIn);
    }

    public void loadSplash() {
        // Directory cleanup runs inside Observable.create, and the stream is bound to the view
        // through RxTransformers.bindView.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) {
                AppDirectories.clearTempDirs();
                observableEmitter.onNext("初始化数据完成...");
            }
        }).compose(RxTransformers.bindView(view)).subscribe(new BaseObserver<String>() {
            @Override
            public void onNext(String s) {
                loadOssConfig();
                requestSplash();
                loadUserInfo();
            }

            // If the cleanup fails, the storage configuration is skipped, but the splash and
            // profile are still requested.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                requestSplash();
                loadUserInfo();
            }
        });
    }

    /**
     * Runs only for a logged-in user with a stored id; a non-null result is saved through
     * OssKetDataHelper and nothing is passed to the view.
     */
    private void loadOssConfig() {
        if (!loggedIn || TextUtils.isEmpty(userToken)) {
            return;
        }

        Observable<OssParamBean> observable = RetrofitClient.getTeacherLogApiInitialized().getOssParam(userToken, false, "commonUrl");
        requestWithOptions(false, false, observable, new ApiCallback<OssParamBean>() {

            @Override
            public void onSuccess(int code, OssParamBean result) {
                OssKetData data = result.getData();
                if (data != null) {
                    OssKetDataHelper.save(data);
                }
            }
        });
    }

    private void loadUserInfo() {
        // Without a login or id, the view gets onInitFinished(null) at once. On success, the user
        // data is saved when present and then passed on, possibly null.
        if (!loggedIn || TextUtils.isEmpty(userToken)) {
            view.onInitFinished(null);
            return;
        }

        Observable<TeacherBean> observable = RetrofitClient.getTeacherLogApiInitialized().getTeacherById(userToken);
        requestWithOptions(false, false, observable, new ApiCallback<TeacherBean>() {

            @Override
            public void onSuccess(int code, TeacherBean result) {
                UserData userData = result.getData();
                if (userData != null) {
                    UserDataHelper.save(userData);
                }
                view.onInitFinished(userData);
            }
        });
    }
}
