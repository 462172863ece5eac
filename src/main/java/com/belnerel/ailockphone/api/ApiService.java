/*
 * Declares the lock server's HTTP endpoints for Retrofit, which implements this interface in Api's
 * constructor. Each method maps to a relative path constant in Api and returns an RxJava
 * Observable that sends the request when subscribed. Every request goes through Api's header,
 * logging and cache interceptors. Most methods POST a RequestBody built by the caller, so the JSON
 * shape is decided by that caller; a few take only query or path parameters. Replies are
 * Gson-mapped beans, with BaseResBean for calls that return only a status, while the G-code file
 * comes back as a raw ResponseBody.
 */
package com.belnerel.ailockphone.api;

import com.belnerel.ailockphone.api.bean.GetBannerForGoodsRes;
import com.belnerel.ailockphone.api.bean.GetBannerForSplashRes;
import com.belnerel.ailockphone.api.bean.GetBannerRes;
import com.belnerel.ailockphone.api.bean.GetGoodsDetailRes;
import com.belnerel.ailockphone.api.bean.GetGoodsRes;
import com.belnerel.ailockphone.api.bean.GetLockRecordRes;
import com.belnerel.ailockphone.api.bean.GetLockRes;
import com.belnerel.ailockphone.api.bean.GetLockShareUserDetailRes;
import com.belnerel.ailockphone.api.bean.GetLockShareUserListRes;
import com.belnerel.ailockphone.api.bean.GetLockUserDetailRes;
import com.belnerel.ailockphone.api.bean.GetLockUserListRes;
import com.belnerel.ailockphone.api.bean.GetLockerDetailRes;
import com.belnerel.ailockphone.api.bean.GetVersionRes;
import com.belnerel.ailockphone.api.bean.JudgeLockIsCanAddRes;
import com.belnerel.ailockphone.api.bean.LoginRes;
import com.alraren.common.base.BaseEntity.BaseResBean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import rx.Observable;

public interface ApiService
{

    /**
     * The only GET in the interface: the phone number is sent as the mobile query parameter.
     */
    @GET(Api.URL_GET_VERIFY_CODE)
    Observable<BaseResBean> getVerifyCode(@Query("mobile") String phone);

    @POST(Api.URL_REGISTER)
    Observable<BaseResBean> register(@Body RequestBody requestBody);

    /**
     * The login request also passes through the header interceptor, so it carries whatever
     * x-auth-token value OtherUtil returns at that moment.
     */
    @POST(Api.URL_LOGIN)
    Observable<LoginRes> login(@Body RequestBody requestBody);

    /**
     * Has no parameters, so Retrofit sends a POST with an empty body. The server can identify the
     * session only through the x-auth-token header that Api adds.
     */
    @POST(Api.URL_LOGOUT)
    Observable<BaseResBean> logout();

    @POST(Api.URL_FIND_PWD)
    Observable<BaseResBean> findPwd(@Body RequestBody requestBody);

    /**
     * Although this is a POST, versionType travels in the query string and the body stays empty.
     * The two banner calls below work the same way.
     */
    @POST(Api.URL_GET_VERSION)
    Observable<GetVersionRes> getVersion(@Query("versionType") String versionType);


    @POST(Api.URL_GET_BANNER)
    Observable<GetBannerRes> getBannerList(@Body RequestBody requestBody);

    @POST(Api.URL_GET_BANNER_FOR_GOODS)
    Observable<GetBannerForGoodsRes> getBannerForGoodsList(@Query("versionType") String versionType);

    @POST(Api.URL_GET_BANNER_FOR_SPLASH)
    Observable<GetBannerForSplashRes> getBannerForSplash(@Query("versionType") String versionType);

    @POST(Api.URL_GET_GOODS_LIST)
    Observable<GetGoodsRes> getGoodsList(@Body RequestBody requestBody);

    /**
     * The goodsId argument replaces {goodsId} in the path; no body is sent.
     */
    @POST(Api.URL_GET_GOODS_DETAIL)
    Observable<GetGoodsDetailRes> getGoodsDetail(@Path("goodsId") String goodsId);


    /**
     * Like most lock calls below, this takes a RequestBody that the caller has already serialised.
     * Retrofit sends it as given, without going through the Gson converter.
     */
    @POST(Api.URL_GET_LOCK_LIST)
    Observable<GetLockRes> getLockList(@Body RequestBody requestBody);

    @POST(Api.URL_ADD_LOCK)
    Observable<BaseResBean> addLock(@Body RequestBody requestBody);

    @POST(Api.URL_UPDATE_LOCK)
    Observable<BaseResBean> updateLock(@Body RequestBody requestBody);

    @POST(Api.URL_DEL_LOCK)
    Observable<BaseResBean> delLock(@Body RequestBody requestBody);

    @POST(Api.URL_GET_LOCK_USER_LIST)
    Observable<GetLockUserListRes> getUserKeyList(@Body RequestBody requestBody);

    @POST(Api.URL_ADD_LOCK_USER)
    Observable<BaseResBean> saveUserKey(@Body RequestBody requestBody);

    @POST(Api.URL_DEL_LOCK_USER)
    Observable<BaseResBean> delUserKey(@Body RequestBody requestBody);

    @POST(Api.URL_LOCK_OPEN_RECORD_SYNC)
    Observable<BaseResBean> lockOpenRecordSync(@Body RequestBody requestBody);

    @POST(Api.URL_LOCK_APP_OPEN_RECORD_SAVE)
    Observable<BaseResBean> lockAppOpenRecordSave(@Body RequestBody requestBody);

    @POST(Api.URL_GET_LOCK_OPEN_RECORD_LIST)
    Observable<GetLockRecordRes> getLockOpenRecordList(@Body RequestBody requestBody);

    @POST(Api.URL_GET_LOCKER_DETAIL)
    Observable<GetLockerDetailRes> getLockDetail(@Body RequestBody requestBody);

    @POST(Api.URL_GET_LOCK_USER_DETAIL)
    Observable<GetLockUserDetailRes> getUserKeyDetail(@Body RequestBody requestBody);

    @POST(Api.URL_JUDGE_LOCK_CAN_ADD)
    Observable<JudgeLockIsCanAddRes> judgeLockCanAdd(@Body RequestBody requestBody);

    @POST(Api.URL_LOCK_NB_OPEN)
    Observable<BaseResBean> nbOpen(@Body RequestBody requestBody);

    @POST(Api.URL_REGISTER_SHARED_LOCK_KEY)
    Observable<BaseResBean> shareRegister(@Body RequestBody requestBody);

    @POST(Api.URL_GET_SHARED_USER_LIST)
    Observable<GetLockShareUserListRes> getShareUserList(@Body RequestBody requestBody);

    @POST(Api.URL_GET_SHARED_USER_DETAIL)
    Observable<GetLockShareUserDetailRes> getShareUserDetail(@Body RequestBody requestBody);

    /**
     * setShareUserNickName, setShareUserTimeLimit and setShareUserLimitForever all post to the
     * same lock/lockmember/update path. The server can tell them apart only by the fields in the
     * body each caller builds.
     */
    @POST(Api.URL_UPDATE_SHARED_USER)
    Observable<BaseResBean> setShareUserNickName(@Body RequestBody requestBody);

    @POST(Api.URL_UPDATE_SHARED_USER)
    Observable<BaseResBean> setShareUserTimeLimit(@Body RequestBody requestBody);

    @POST(Api.URL_UPDATE_SHARED_USER)
    Observable<BaseResBean> setShareUserLimitForever(@Body RequestBody requestBody);

    @POST(Api.URL_RELIEVE_SHARED_USER)
    Observable<BaseResBean> relieveShare(@Body RequestBody requestBody);

    @Streaming
    @POST(Api.URL_GCODE_DOWNLOAD)
    Observable<ResponseBody> loadGCodeFile(@Path("filename") String filename);

}
