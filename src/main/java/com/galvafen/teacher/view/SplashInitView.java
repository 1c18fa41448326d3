/*
 * Defines callbacks for a splash screen: splash data with a flag saying whether an ad is present,
 * and user data when initialization finishes.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.SplashBean;
import com.galvafen.teacher.core.model.bean.UserData;

public interface SplashInitView extends BaseView{

    void onGetSplash(SplashBean.Data splashData, boolean hasAd);

    void onInitFinished(UserData userData);
}
