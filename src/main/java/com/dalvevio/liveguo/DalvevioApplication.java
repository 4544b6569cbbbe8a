/*
 * Serves two roles: the IApp that AppMaster hands out for the application context and id, and the
 * IModuleMaster that ModuleMaster uses for module lookups. Each of the nine module implementations
 * is created once, when the Application object is constructed, and every getter returns that same
 * instance. onCreate runs in order: register with AppMaster, set up the base library, register
 * module lookup, and set up the HTTP API. It then configures the Umeng and share platform settings
 * and the live SDK licence, and starts location updates last.
 */
package com.dalvevio.liveguo;

import android.app.Application;
import android.content.Context;

import com.dalvevio.amap.DalvevioMap;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.library.base.BaseApplication;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.module.AppModule;
import com.dalvevio.library.module.IApp;
import com.dalvevio.library.module.IModuleMaster;
import com.dalvevio.library.module.LiveModule;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.MessageModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.module.NearModule;
import com.dalvevio.library.module.PayModule;
import com.dalvevio.library.module.UserModule;
import com.dalvevio.library.module.VerificationModule;
import com.dalvevio.library.module.VideoModule;
import com.dalvevio.liveguo.module.AppModuleImp;
import com.dalvevio.liveguo.module.LiveModuleImp;
import com.dalvevio.liveguo.module.LoginModuleImp;
import com.dalvevio.liveguo.module.MessageModuleImp;
import com.dalvevio.liveguo.module.NearModuleImp;
import com.dalvevio.liveguo.module.PayModuleImp;
import com.dalvevio.liveguo.module.UserModuleImp;
import com.dalvevio.liveguo.module.VerificationModuleImp;
import com.dalvevio.liveguo.module.VideoModuleImp;
import com.tencent.rtmp.TXLiveBase;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

/**
 * The app: gives AppMaster this IApp before anything reads preferences or signs a request, then
 * the library, the nine modules, the HTTP client and the SDKs.
 */
public class DalvevioApplication extends Application implements IApp, IModuleMaster {

    private final AppModule appModule = new AppModuleImp();
    private final LoginModule loginModule = new LoginModuleImp();
    private final MessageModule messageModule = new MessageModuleImp();
    private final PayModule payModule = new PayModuleImp();
    private final UserModule userModule = new UserModuleImp();
    private final VideoModule videoModule = new VideoModuleImp();
    private final LiveModule liveModule = new LiveModuleImp();
    private final NearModule nearModule = new NearModuleImp();
    private final VerificationModule verificationModule = new VerificationModuleImp();

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because later code reaches the context through AppMaster;
        // ViiDeviceInfo, for example, reads the version code and network state via
        // AppMaster.getInstance().getAppContext().
        AppMaster.getInstance().setApp(this);
        BaseApplication.init(this);
        // Registered before the API and SDK setup, so a ModuleMaster lookup made from then on
        // finds this instance; WifiWarnUtil, for example, gets the live module this way.
        ModuleMaster.getInstance().setModuleMaster(this);
        DalvevioApi.getInstance().initApi(this);

        UMConfigure.init(this, "dalvevio", "dalvevio", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("dalvevio-weixin", "dalvevio");
        PlatformConfig.setQQZone("dalvevio-qq", "dalvevio");
        PlatformConfig.setSinaWeibo("dalvevio-weibo", "dalvevio", "https://app-api.example/");
        TXLiveBase.getInstance().setLicence(this, "https://app-api.example/live.licence", "dalvevio");
        // Runs after the context is registered; the position it stores is what
        // ViiDeviceInfo.mergeRequestParam attaches as latitude and longitude.
        DalvevioMap.getInstance(this).startMapLocation();
    }

    @Override
    public Context getAppContext() {
        // The Application itself serves as the app context, valid for the life of the process.
        return this;
    }

    @Override
    public String getApplicationId() {
        return getPackageName();
    }

    @Override
    public AppModule getAppModule() {
        return appModule;
    }

    @Override
    public LoginModule getLoginModule() {
        return loginModule;
    }

    @Override
    public MessageModule getMessageModule() {
        return messageModule;
    }

    @Override
    public PayModule getPayModule() {
        return payModule;
    }

    @Override
    public UserModule getUserModule() {
        return userModule;
    }

    @Override
    public VideoModule getVideoModule() {
        return videoModule;
    }

    @Override
    public LiveModule getLiveModule() {
        return liveModule;
    }

    @Override
    public NearModule getNearModule() {
        return nearModule;
    }

    @Override
    public VerificationModule getVerificationModule() {
        return verificationModule;
    }
}
