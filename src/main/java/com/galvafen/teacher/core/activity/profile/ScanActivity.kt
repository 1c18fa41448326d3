/*
 * Reads a QR code either live through an HMS Scan Kit RemoteView or from a returned photo, then
 * hands the decoded text to ConfirmLoginActivity. initData builds the RemoteView with a centred
 * bounding box, adds it to the rim frame and starts a looping scan-line animation. Each later
 * lifecycle callback is forwarded to the RemoteView. The camera path closes this screen only after
 * a valid result, while the photo path closes it whether or not a code is found.
 */
package com.galvafen.teacher.core.activity.profile

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.gyf.immersionbar.ImmersionBar
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseActivityNew
import com.galvafen.teacher.util.ToastUtils
import java.io.IOException

class ScanActivity : BaseActivityNew() {
    companion object {
        /**
         * Side of the square scan box in dp, converted to pixels with the display density in
         * initData.
         */
        const val SCAN_FRAME_SIZE: Int = 240
        /**
         * onActivityResult ignores any result carrying a different request code.
         */
        const val REQUEST_CODE_PHOTO = 0X1113
    }

    private var remoteView : RemoteView? = null
    var mScreenWidth = 0
    var mScreenHeight = 0
    private var savedState: Bundle? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_scan
    }

    override fun shouldInitImmersionBar(): Boolean {
        return true
    }

    override fun initViews() {
    }

    override fun initData() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(this::finishOnBackClick)
        val density: Float = resources.displayMetrics.density
        this.mScreenWidth = resources.displayMetrics.widthPixels
        this.mScreenHeight = resources.displayMetrics.heightPixels
        // Scan box of SCAN_FRAME_SIZE dp centred on the screen
        val scanFrameSize: Int = (SCAN_FRAME_SIZE * density).toInt()
        val rect: Rect = Rect()
        // Example: width 1080 px and density 3 give scanFrameSize 720, so left is 540 − 360 = 180
        // and right is 540 + 360 = 900.
        rect.left = mScreenWidth / 2 - scanFrameSize / 2
        rect.right = mScreenWidth / 2 + scanFrameSize / 2
        rect.top = mScreenHeight / 2 - scanFrameSize / 2
        rect.bottom = mScreenHeight / 2 + scanFrameSize / 2
        // The bounding box limits scanning to the centred square computed above.
        remoteView = RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(8191).build()
        remoteView?.setOnResultCallback(this::handleScanResult)
        remoteView?.onCreate(this.savedState)
        val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        findViewById<FrameLayout>(R.id.rim).addView(remoteView, params)
        // Slides the scan line down by 55% of the screen height every 2 seconds; a repeatCount of
        // -1 repeats it indefinitely.
        val animation : TranslateAnimation = TranslateAnimation(0f, 0f,0f, mScreenHeight * 0.55f)
        animation.duration = 2000
        animation.repeatCount = -1
        findViewById<ImageView>(R.id.iv_scroll).startAnimation(animation)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.guidelineTop).statusBarDarkFont(true).init()
    }

    private fun finishOnBackClick(view: View?) {
        finish()
    }

    private fun handleScanResult(result: Array<HmsScan?>?) {
        // Only the first entry counts; it needs a non-empty originalValue, yet showResult is the
        // text passed on. Invalid results leave the camera running.
        if (result != null && result.isNotEmpty() && result.get(0) != null && TextUtils.isEmpty(result.get(0)?.originalValue).not() ) {
            ConfirmLoginActivity.start(this, result.get(0)!!.showResult)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or an unrelated request returns without closing the screen.
        if (resultCode != RESULT_OK || requestCode != REQUEST_CODE_PHOTO) {
            return
        }
        try {
            var bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, data!!.data)
            val hmsScans: Array<HmsScan?>? = ScanUtil.decodeWithBitmap(
                this,
                bitmap,
                HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create()
            )
            // Applies the same first-entry check as the camera path, then closes the screen in
            // both branches; an IOException leaves it open.
            if (hmsScans != null && hmsScans.isNotEmpty() && hmsScans.get(0) != null && !TextUtils.isEmpty(hmsScans[0]!!.originalValue)) {
                ConfirmLoginActivity.start(this, hmsScans[0]!!.showResult)
            } else {
                ToastUtils.showToast("未识别到二维码")
            }
            finish()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        // Here and in the later callbacks, remoteView must already exist from initData, otherwise
        // the non-null assertion throws.
        remoteView!!.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Kept for RemoteView.onCreate, which runs later in initData
        this.savedState = savedInstanceState
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        remoteView!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        remoteView!!.onPause()
    }

    override fun onStop() {
        super.onStop()
        remoteView!!.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteView!!.onDestroy()
    }

}
