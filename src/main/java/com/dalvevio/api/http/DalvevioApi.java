/*
 * Builds the app's HTTP layer on OkGo. initApi sets up one shared OkHttp client with timeouts,
 * cookies kept in SharedPreferences and debug-only body logging, and it must run before any OkGo
 * request. The static helpers first merge the caller's map with common parameters from
 * ViiDeviceInfo, using the context held by AppMaster. They then walk the merged entries in the
 * map's iteration order to build a signature input and attach a sign value. payUrl and requestUrl
 * return full GET URLs, while postBody returns the signed map for a POST body.
 */
package com.dalvevio.api.http;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.util.GsonUtils;
import com.dalvevio.library.util.Log;
import com.dalvevio.library.util.ViiDeviceInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

/**
 * <p>描述：网络请求的OkGo封装</p>
 * 1.自动为所有请求添加公共参数</br>
 * 2.自动为含有签名的请求添加签名参数</br>
 * 3.附带okHttp的统一Cookie管理，单例模式 </br>
 */
public class DalvevioApi {
    //=======================================Main====================================//
    private static volatile DalvevioApi singleton;

    /**
     * 单利模式 双重check
     */
    public static DalvevioApi getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one. The field is
        // volatile so no thread sees a partly built object.
        if (singleton == null) {
            synchronized (DalvevioApi.class) {
                if (singleton == null) {
                    singleton = new DalvevioApi();
                }
            }
        }
        return singleton;
    }

    //================================初始化OKgo==================================//

    /**
     * 初始化API框架
     */
    public void initApi(Context context) {
        //--------------------------自定义 OkHttpclient--------------------------//
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // 日志拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("DALVEVIO");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        // Body logging at INFO level is added only when the app is flagged debuggable, so release
        // builds never print request or response bodies.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            builder.addInterceptor(loggingInterceptor);
        }

        // Reads and writes may each take up to 60 seconds, while connecting fails after 12. The
        // context is later cast to Application for OkGo.init, so passing any other kind of Context
        // throws ClassCastException.
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS)
                .writeTimeout(60000L, TimeUnit.MILLISECONDS)
                .connectTimeout(12000L, TimeUnit.MILLISECONDS);

        // 使用sp保持cookie，如果cookie不过期，则一直有效
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(context)));
        //----------------------------------------------------------------------//

        // 在使用OkGo之前必须先调用OkGo.init()进行必要的配置
        OkGo.getInstance().init((Application) context)                       //必须调用初始化
                .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置会使用默认的
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，默认不使用缓存，可以不传
                .setCacheTime(-1)                               //全局统一缓存时间，默认永不过期，可以不传
                .setRetryCount(3);
    }

    /**
     * 取消所有请求，释放无用资源
     */
    public static void onDestroy() {
        OkGo.getInstance().cancelAll();
        OkGo.cancelAll(new OkHttpClient());
    }

    /**
     * 支付接口创建URL
     */
    public static String payUrl(String url, Map<String, String> params) {
        // The result always begins with url plus '?'. If the merged map is null or empty, nothing
        // more is appended.
        StringBuffer buffer = new StringBuffer(url);
        buffer.append("?");
        //构建完整的Get请求链接
        Map<String, String> reqParams = ViiDeviceInfo.mergePayRequestParam(AppMaster.getInstance().getAppContext(), params);
        if (reqParams != null && reqParams.size() > 0) {
            StringBuffer buf = new StringBuffer();
            StringBuffer queryBuf = new StringBuffer();
            Set set = reqParams.entrySet();
            Iterator i = set.iterator();

            // Each entry is written twice, in the same order: raw into buf for the signature and
            // Uri-encoded into queryBuf for the URL. For example, {a: "x y", b: "1"} gives the
            // signature input "a=x y&b=1" and the query "a=x%20y&b=1".
            while (i != null && i.hasNext()) {
                Map.Entry e = (Map.Entry) i.next();
                //生产请求的URL
                buf.append("&");
                buf.append(e.getKey());
                buf.append("=");
                buf.append(e.getValue());
                queryBuf.append("&").append(e.getKey()).append("=").append(Uri.encode(String.valueOf(e.getValue())));
            }
            // substring(1) drops the '&' placed before the first pair. The map is known to have at
            // least one entry here.
            String str = buf.substring(1);

            //构建签名参数
            String sign = ViiDeviceInfo.generatePaySign(str);
            //生产请求的URL
            buffer.append(queryBuf.substring(1));
            // The signature goes last and is not encoded, giving url?a=x%20y&b=1&sign=<signature>.
            buffer.append("&sign=" + sign);
        }
        return buffer.toString();
    }


    /**
     * 创建URL
     */
    public static String requestUrl(String url, Map<String, String> params) {
        StringBuffer buffer = new StringBuffer(url);
        buffer.append("?");
        //构建完整的Get请求链接
        Map<String, String> reqParams = ViiDeviceInfo.mergeRequestParam(AppMaster.getInstance().getAppContext(), params);
        if (reqParams != null && reqParams.size() > 0) {
            StringBuffer buf = new StringBuffer();
            StringBuffer signBuf = new StringBuffer();

            Set set = reqParams.entrySet();
            Iterator i = set.iterator();
            // As in payUrl, the URL half is encoded and the signature half is raw, but the
            // signature pairs are joined by '|'. For example, {a: "1", b: "x y"} gives
            // "a=1&b=x%20y" and "a=1|b=x y".
            while (i != null && i.hasNext()) {
                Map.Entry e = (Map.Entry) i.next();
                //生产请求的URL
                buf.append("&");
                buf.append(e.getKey());
                buf.append("=");
                buf.append(Uri.encode(String.valueOf(e.getValue())));
                //参与签名
                signBuf.append("|");
                signBuf.append(e.getKey());
                signBuf.append("=");
                signBuf.append(e.getValue());

            }
            String str = buf.substring(1);
            String signReqParam = signBuf.substring(1);
            //构建签名参数
            String sign = ViiDeviceInfo.generateSign(signReqParam);
            //生产请求的URL
            buffer.append(str);
            buffer.append("&sign=" + sign);
        }
        return buffer.toString();
    }

    /**
     * 创建Post的Map请求参数
     */
    public static Map<String, String> postBody(Map<String, String> params) {
        Map<String, String> reqParams = ViiDeviceInfo.mergeRequestParam(AppMaster.getInstance().getAppContext(), params);
        if (reqParams != null && reqParams.size() > 0) {
            StringBuffer signBuf = new StringBuffer();
            Set set = reqParams.entrySet();
            Iterator i = set.iterator();

            while (i != null && i.hasNext()) {
                Map.Entry e = (Map.Entry) i.next();
                //参与签名
                signBuf.append("|");
                signBuf.append(e.getKey());
                signBuf.append("=");
                signBuf.append(e.getValue());
            }
            //构造签名参数
            String signReqParam = signBuf.substring(1);
            // The sign entry is added only after signing, so it never signs itself. A null or
            // empty merge result is returned unsigned.
            String sign = ViiDeviceInfo.generateSign(signReqParam);
            //添加签名Post参数
            reqParams.put("sign", sign);
        }
        Log.e("api", GsonUtils.toJson(reqParams));
        return reqParams;
    }


}
