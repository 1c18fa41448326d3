package com.galvafen.teacher.config;

import com.galvafen.teacher.core.model.bean.VersionBean;

import d.a.l;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {
    
    /**
     * Both arguments are sent as form-encoded fields in the POST body.
     */
    @FormUrlEncoded
    @POST("user/getVersion")
    l<VersionBean> getVersion(@Field("belong") String belong, @Field("appVersion") String appVersion);
}
