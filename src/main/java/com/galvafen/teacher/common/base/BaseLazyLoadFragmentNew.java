/*
 * Fragment base that defers initData and onDataReady until setUserVisibleHint first reports the
 * fragment visible. The data loads once, whether visibility arrives before or after the view
 * setup.
 */
package com.galvafen.teacher.common.base;

import android.os.Bundle;
import android.view.View;

import com.orhanobut.logger.Logger;

/**
 * 新ui中Fragment基类
 *
 */

public abstract class BaseLazyLoadFragmentNew extends BaseFragmentParent {
    protected boolean isPendingLoad = false;
    private boolean isDataLoaded = false;

    private void lazyLoadData() {
        initData();
        onDataReady();
        isDataLoaded = true;
    }

    @Override
    protected void initAfterViewCreated(View view, Bundle savedInstanceState) {
        Logger.w("onCreateView");
        if (isPendingLoad) {
            lazyLoadData();
            isPendingLoad = false;
        }
    }

    @Override

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isDataLoaded) {
                if (hasInitialized) {
                    lazyLoadData();
                } else {
                    // Visible before onActivityCreated ran, so this is flagged and
                    // initAfterViewCreated does the load once the views exist.
                    isPendingLoad = true;
                }
            }
        }
    }
}
