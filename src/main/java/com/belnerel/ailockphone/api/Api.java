/*
 * Builds one process-wide Retrofit client for the lock server and holds the relative path of each
 * endpoint that ApiService uses. A lazily created singleton sets up an OkHttp client. Its first
 * application interceptor adds the login token and JSON headers to every request, and a logging
 * interceptor runs after it. A network interceptor rewrites Cache-Control according to
 * connectivity, so responses can be served from a 500 MB disk cache. Retrofit turns ApiService
 * methods into RxJava Observables, using a Gson instance that writes nulls and parses dates with a
 * numeric zone offset. Callers reach the endpoints through getInstance().service.
 */
package com.belnerel.ailockphone.api;

import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;

import com.belnerel.ailockphone.app.AppApplication;
import com.belnerel.ailockphone.util.OtherUtil;
import com.alraren.common.util.NetworkUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api
{
    private static final String TAG = Api.class.getSimpleName();

    /**
     * The JVM system properties lock.server.host and lock.server.port override the host and port;
     * when they are absent, the defaults apply. Both are read once, when the class is initialised,
     * so setting the properties afterwards has no effect.
     */
    public static final String SERVER_IP = System.getProperty("lock.server.host", "203.0.113.10");
    public static final int SERVER_PORT = Integer.getInteger("lock.server.port", 31003);
    public static final String SERVER_SCHEME = "http";
    public static final String SERVER_SEGMENT = "api";
    public static final String SERVER_SCHEME_IP_PORT = SERVER_SCHEME + "://" + SERVER_IP + ":" + SERVER_PORT + "/";
    /**
     * Retrofit requires a base URL that ends in a slash, and this one does. Relative paths such as
     * auth/login therefore resolve under api/ instead of replacing it. SERVER_HOST below is the
     * same URL without the trailing slash.
     */
    public static final String BASE_URL = SERVER_SCHEME_IP_PORT + SERVER_SEGMENT + "/";
    public static final String SERVER_HOST = SERVER_SCHEME + "://" + SERVER_IP + ":" + SERVER_PORT + "/" + SERVER_SEGMENT;


    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes. The L suffix makes the product a long.
     */
    private static long CACHE_FILE_MAXSIZE = 500L * 1024 * 1024;// 缓存文件最大限制大小500M

    /**
     * Used when the device is online: max-age=0 forces the cached copy to be revalidated with the
     * server.
     */
    private static final String CACHE_CONTROL_AGE = "max-age=0";
    /**
     * Used when the device is offline: only-if-cached makes OkHttp answer from the cache without
     * touching the network, and accepts entries up to 28 days stale. The forward reference to
     * CACHE_STALE_SEC compiles because that field is a compile-time constant.
     */
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + Api.CACHE_STALE_SEC;
    /**
     * Retrofit proxy created in the constructor; every call made through it uses the client
     * configured there.
     */
    public ApiService service;
    public Retrofit retrofit;
    // 1.请求头
    public static final String HEADER_SESSION = "x-auth-token";
    public static final String HEADER_CLIENT_ID = "client_id";
    public static final String HEADER_ACCEPT_KEY = "accept";
    public static final String HEADER_ACCEPT_VALUE = "*/*";
    public static final String HEADER_ORIGIN = "Origin";


    /**
     * Retries are switched off, so a connect that takes longer than 1 s, or a read that takes
     * longer than 3 s, fails the call outright.
     */
    private static int DEFAULT_READ_TIMEOUT = 3 * 1000;//读取数据的超时时间（Millisecond）
    private static int DEFAULT_CONNECT_TIMEOUT = 1 * 1000;//连接到目标服务器的超时时间（Millisecond）
    /**
     * 60 * 60 * 24 * 28 = 2,419,200 seconds, which is 28 days. CACHE_CONTROL_CACHE and the offline
     * branch of CacheControlInterceptor both use this value.
     */
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 28;
    /**
     * 获取 Cache-Control
     */
    @NonNull
    public static String getCacheControl()
    {
        // Checks connectivity on every call: online returns max-age=0, offline returns the
        // only-if-cached value. AppApplication must already have an application context.
        return NetworkUtil.isConnected(AppApplication.getAppContext()) ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }

    public static Api getInstance()
    {
        // The JVM initialises SingletonHolder, and so runs the constructor, on the first call
        // only. Class-initialisation locking ensures that concurrent first callers all get the
        // same single instance.
        return SingletonHolder.instance;
    }

    private static class SingletonHolder
    {
        private static final Api instance = new Api();
    }

    /**
     * Reads the application context for the debuggable flag and the cache directory, so
     * getInstance must not be called before AppApplication has a context.
     */
    private Api()
    {
        // 打印返回日志: only a debuggable build logs headers and bodies (login token, passwords)
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel((AppApplication.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // 指定缓存路径
        final File file = new File(AppApplication.getAppContext().getCacheDir(), "cache");
        // OkHttp's disk cache lives in cacheDir/cache and is capped at CACHE_FILE_MAXSIZE. Android
        // may clear cacheDir when storage runs low.
        Cache cache = new Cache(file, CACHE_FILE_MAXSIZE);

        // The order of interceptors matters. The header interceptor runs before the logging
        // interceptor, so the log shows the added headers. CacheControlInterceptor is a network
        // interceptor: it only sees requests that actually reach the network, and the response
        // headers it rewrites are the ones the cache stores.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().
                readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS).
                connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS).
                addInterceptor(mInterceptor).//1.添加请求头拦截器
                addInterceptor(loggingInterceptor).//2.添加日志log拦截器
                addNetworkInterceptor(new CacheControlInterceptor()).//3 缓存拦截器
                retryOnConnectionFailure(false).//4.失败后不自动重连
                cache(cache);//5.设置缓存
        OkHttpClient client = builder.build();
        // create gson
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The pattern expects a numeric zone offset such as +0800 after the seconds, following
        // SimpleDateFormat's Z.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        // Null fields are written as explicit JSON nulls instead of being left out.
        gsonBuilder.serializeNulls();
        Gson gson = gsonBuilder.create();

        retrofit = new Retrofit.Builder().client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
        // Creates a dynamic proxy. Each ApiService method returns a cold Observable that makes the
        // HTTP call only when subscribed.
        service = retrofit.create(ApiService.class);
    }

    /**
     * Copies the outgoing request and appends the token, Accept and Content-Type headers. The
     * token is read again from OtherUtil on every request, so a new login takes effect on the next
     * call without rebuilding the client. addHeader appends rather than replaces, so a request
     * that already carries one of these headers ends up with two values.
     */
    Interceptor mInterceptor = new Interceptor()
    {
        @Override
        public Response intercept(Chain chain) throws IOException
        {

            Request request = chain.request();
            Request newRequest = request.newBuilder().
                    addHeader(HEADER_SESSION, OtherUtil.getLoginToken(AppApplication.getAppContext())).
                    addHeader(HEADER_ACCEPT_KEY, HEADER_ACCEPT_VALUE).
                    addHeader("Content-Type", "application/json").
                    build();

            return chain.proceed(newRequest);
        }
    };

    class CacheControlInterceptor implements Interceptor
    {

        @Override
        public Response intercept(Chain chain) throws IOException
        {
            Request request = chain.request();
            if (!NetworkUtil.isConnected(AppApplication.getAppContext()))
            {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response response = chain.proceed(request);
            if (NetworkUtil.isConnected(AppApplication.getAppContext()))
            {
                // Online: copies the request's own cache policy onto the response. For example, a
                // request sent with max-age=0 stores a response carrying max-age=0.
                String cacheControl = request.cacheControl().toString();
                return response.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else
            {
                // Offline: marks the response public and usable up to CACHE_STALE_SEC, which is 28
                // days, past expiry.
                String cacheControl = "public, only-if-cached, max-stale=" + CACHE_STALE_SEC;
                return response.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    }

    /**
     * 请求的api
     */
    public static final String URL_GET_VERIFY_CODE = "auth/sms/sendcode";

    public static final String URL_REGISTER = "auth/regist";

    /**
     * Paths are relative to BASE_URL, so auth/login resolves to the api/auth/login path on the
     * server.
     */
    public static final String URL_LOGIN = "auth/login";
    public static final String URL_LOGOUT = "logout";
    public static final String URL_FIND_PWD = "auth/retrieve/password";
    public static final String URL_GET_VERSION = "getVersion";
    public static final String URL_GET_BANNER = "product/advertise/list";
    public static final String URL_GET_BANNER_FOR_GOODS = "bannerForGoods/list";
    public static final String URL_GET_BANNER_FOR_SPLASH = "bannerForSplash/list";
    public static final String URL_GET_GOODS_LIST = "getGoodsList";
    public static final String URL_GET_GOODS_DETAIL = "getGoodsDetail/{goodsId}";

    public static final String VERSION_TYPE = "en";

    //获取锁
    public static final String URL_GET_LOCK_LIST = "lock/lockbody/list";
    //添加锁
    public static final String URL_ADD_LOCK = "lock/lockbody/add";
    //修改锁
    public static final String URL_UPDATE_LOCK = "lock/lockbody/update";
    //删除锁
    public static final String URL_DEL_LOCK = "lock/lockbody/delete";
    //添加锁用户
    public static final String URL_ADD_LOCK_USER = "lock/lockkey/saveKey";
    //删除用户
    public static final String URL_DEL_LOCK_USER = "lock/lockkey/delete";
    //获取锁用户
    public static final String URL_GET_LOCK_USER_LIST = "lock/lockkey/list";
    //获取保存开锁记录
    public static final String URL_GET_LOCK_OPEN_RECORD_LIST = "lock/lockbodylog/unlockLogList";
    //锁开关记录同步
    public static final String URL_LOCK_OPEN_RECORD_SYNC = "lock/lockbodylog/syncUnlockRecord";
    //APP开锁上传记录
    public static final String URL_LOCK_APP_OPEN_RECORD_SAVE = "lock/lockbodylog/saveUnlockLog";
    //获取锁详情
    public static final String URL_GET_LOCKER_DETAIL = "lock/getLockDetail/{lockerId}";
    //获取开锁人详情
    public static final String URL_GET_LOCK_USER_DETAIL = "lock/getUserKeyDetail";
    //判断锁是否能添加
    public static final String URL_JUDGE_LOCK_CAN_ADD = "lock/checkValidity";

    //锁内用户NB开锁
    public static final String URL_LOCK_NB_OPEN = "remote/unlock";

    //分享给他
    //1、注册等分享锁用户
    public static final String URL_REGISTER_SHARED_LOCK_KEY = "lock/lockmember/share";
    //2、获取锁共享用户列表
    public static final String URL_GET_SHARED_USER_LIST = "lock/lockmember/share/list";
    //3、获取共享用户详情
    public static final String URL_GET_SHARED_USER_DETAIL = "lock/getSharedUser";
    //4、修改昵称
    public static final String URL_EDIT_SHARED_USER_NICKNAME = "lock/setSharedUserName";
    //5、修改自定义时间
    public static final String URL_EDIT_SHARED_USER_TIME_LIMIT = "lock/setSharedTimeLimitRule";
    //6、永久解除
    public static final String URL_EDIT_SHARED_USER_TIME_LIMIT_FOREVER = "lock/setSharedForeverLimit";
    //7、解除用户
    public static final String URL_RELIEVE_SHARED_USER = "lock/lockmember/share/lift";
    //8、更新共享用户
    public static final String URL_UPDATE_SHARED_USER = "lock/lockmember/update";

    //图纸下载
    public static final String URL_GCODE_DOWNLOAD = "gcodedownload/{filename}";
}
