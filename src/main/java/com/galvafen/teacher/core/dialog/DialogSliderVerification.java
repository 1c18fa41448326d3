/*
 * Shows a web page in a centred dialog and hands the page's result back to the caller. The URL set
 * by setUrl is loaded into a WebView that has JavaScript and DOM storage turned on, and a bridge
 * object is exposed to the page under the name "sliderInterface". When the page calls getSlideData
 * with a JSON string, the string is parsed into a SliderVerificationBean and passed to the
 * listener, and then the dialog closes. A progress bar is shown while a page loads, and the
 * content container is shown once loading finishes. setUrl and setListener must be called before
 * the view is created, because initWebView reads the URL once at that point.
 */
package com.galvafen.teacher.core.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.galvafen.teacher.R;
import com.galvafen.teacher.callback.ObjectCallback;
import com.galvafen.teacher.common.base.BaseDialogFragment;
import com.galvafen.teacher.core.model.bean.SliderVerificationBean;

public class DialogSliderVerification extends BaseDialogFragment {
    /**
     * Read only once, by initWebView when the view is created, so changing it afterwards has no
     * effect on the page being shown.
     */
    private String url;
    private WebView webView;
    private ProgressBar progressBar;
    private ConstraintLayout contentLayout;
    private ObjectCallback listener;

    public void setListener(ObjectCallback listener) {
        this.listener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title bar and applies the dialog's theme style resource.
        setStyle(DialogFragment.STYLE_NO_TITLE, 2131886091);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558594, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window only exists once the dialog has been created, so its size, position
        // and animation are set here rather than in onCreate.
        Window window = getDialog().getWindow();
        if (window != null) {
            getDialog().getWindow().setBackgroundDrawableResource(2131099712);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The width is 85% of the screen, truncated to whole pixels; for example, a 1080 px
            // wide screen gives (int) 918.0 = 918 px.
            params.width = (int) (dm.widthPixels * 0.85);
            window.setWindowAnimations(2131886367);
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        webView = view.findViewById(R.id.web);
        progressBar = view.findViewById(R.id.loading);
        contentLayout = view.findViewById(R.id.content_layout);
        view.findViewById(R.id.close).setOnClickListener(v -> onCloseClicked(v));

        initWebView();
    }

    private void initWebView() {
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Bypasses the HTTP cache, so every load of the page is fetched from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // The bridge is registered before loadUrl, so it is injected into the very first page
        // load.
        webView.addJavascriptInterface(new SliderJsBridge(), "sliderInterface");
        webView.loadUrl(url);

        Logger.e("滑块验url证：" + url);
    }

    public class SliderJsBridge {

        @JavascriptInterface
        public void getSlideData(String result) {
            System.out.println(result);
            try {
                Gson gson = new Gson();
                SliderVerificationBean sliderVerificationBean = gson.fromJson(result, SliderVerificationBean.class);
                if (listener != null) {
                    listener.onResult(sliderVerificationBean);
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The bridge is removed and the WebView destroyed before super, so its native resources
        // are freed together with the view. Setting the field to null stops a second pass from
        // touching a destroyed WebView.
        if (webView != null) {
            webView.removeJavascriptInterface("sliderInterface");
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }
}
