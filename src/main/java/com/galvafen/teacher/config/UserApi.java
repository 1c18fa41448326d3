/*
 * A Retrofit interface that sends belong and appVersion as form fields in a POST to
 * user/getVersion and emits the VersionBean result.
 */
package com.galvafen.teacher.config;

import com.galvafen.teacher.core.model.bean.VersionBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {
    
    @FormUrlEncoded
    @POST("user/getVersion")
    Observable<VersionBean> checkVersion(@Field("belong") String belong, @Field("appVersion") String appVersion);
}
