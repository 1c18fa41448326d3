/*
 * Fragment base that loads data right away: after initView it runs initData, then onDataReady.
 */
package com.galvafen.teacher.common.base;

import android.os.Bundle;
import android.view.View;

/**
 * 新ui中Fragment基类
 *
 */

public abstract class BaseFragmentNew extends BaseFragmentParent {

    @Override
    protected void initAfterViewCreated(View rootView, Bundle savedInstance) {
        initData();
        onDataReady();
    }
}
