/*
 * Connects native Android code to a Flutter engine through six named method channels, all bound to
 * the engine's Dart binary messenger. One process-wide instance holds the channels and a single
 * listener. initFlutterChannel creates every channel and installs handlers on the navigator, IO,
 * lifecycle and business ones; the router and IM channels get no handler and serve only as
 * outgoing channels through their getters. Each handler either answers Dart directly or forwards
 * the call to whatever listener is stored at that moment, sometimes handing it the pending Result.
 */
package com.dalvevio.library.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalvevio.bean.LoginModel;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.util.JSON;
import com.dalvevio.library.util.MD5Util;
import com.dalvevio.library.util.SP;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.library.util.ViiDeviceInfo;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.List;
import java.util.Map;

public class FlutterEngineHelper {
    /**
     * Each name must match the channel name used on the Dart side exactly, or calls on that
     * channel reach no handler.
     */
    private static final String CHANNEL_NAVIGATOR = "dalvevio.flutter.navigator";
    //路由
    private static final String CHANNEL_ROUTER = "dalvevio.flutter.router";
    //IO
    private static final String CHANNEL_IO = "dalvevio.flutter.io";
    //生命周期
    private static final String CHANNEL_LIFECYCLE = "dalvevio.flutter.lifecycle";
    /**
     * Unlike the channels above, the IM channel gets no call handler here, so Dart cannot invoke
     * native code through it.
     */
    private static final String CHANNEL_IM = "dalvevio.flutter.im";
    private static final String CHANNEL_BUSINESS = "dalvevio.flutter.business";

    /**
     * Shared by every handler and read when a call arrives, not when the handler is installed, so
     * a later InitialFlutterRoute or initFlutterChannel call redirects all channels to the new
     * listener.
     */
    private FlutterEngineListener flutterEngineListener;

    /**
     * All six channels stay null until initFlutterChannel runs, so the getters return null before
     * then.
     */
    private MethodChannel ioMethodChannel;
    private MethodChannel navMethodChannel;
    private MethodChannel routerMethodChannel;
    private MethodChannel lifecycleMethodChannel;
    private MethodChannel imMethodChannel;
    private MethodChannel businessMethodChannel;


    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FlutterEngineHelper mInstance = null;


    /**
     * The lock is entered only while no instance exists; the second null check stops two racing
     * threads from each creating one.
     */
    public static FlutterEngineHelper getInstance() {
        if (mInstance == null) {
            synchronized (FlutterEngineHelper.class) {
                if (mInstance == null) {
                    mInstance = new FlutterEngineHelper();
                }
            }
        }
        return mInstance;
    }


    public MethodChannel getIoMethodChannel() {
        return ioMethodChannel;
    }

    /**
     * Replaces the stored channel without touching the engine; a channel set here has no handler
     * unless the caller installs one.
     */
    public void setIoMethodChannel(MethodChannel ioMethodChannel) {
        this.ioMethodChannel = ioMethodChannel;
    }

    public MethodChannel getNavMethodChannel() {
        return navMethodChannel;
    }

    public void setNavMethodChannel(MethodChannel navMethodChannel) {
        this.navMethodChannel = navMethodChannel;
    }

    public MethodChannel getRouterMethodChannel() {
        return routerMethodChannel;
    }

    public void setRouterMethodChannel(MethodChannel routerMethodChannel) {
        this.routerMethodChannel = routerMethodChannel;
    }

    public MethodChannel getLifecycleMethodChannel() {
        return lifecycleMethodChannel;
    }

    public void setLifecycleMethodChannel(MethodChannel lifecycleMethodChannel) {
        this.lifecycleMethodChannel = lifecycleMethodChannel;
    }

    public MethodChannel getImMethodChannel() {
        return imMethodChannel;
    }

    public void setImMethodChannel(MethodChannel imMethodChannel) {
        this.imMethodChannel = imMethodChannel;
    }

    public MethodChannel getBusinessMethodChannel() {
        return businessMethodChannel;
    }

    public void setBusinessMethodChannel(MethodChannel businessMethodChannel) {
        this.businessMethodChannel = businessMethodChannel;
    }

    /**
     * The route is applied only when non-empty, so null or "" leaves Flutter's default route.
     * Flutter uses the initial route only if it is set before the Dart entrypoint runs.
     */
    public void InitialFlutterRoute(FlutterEngine flutterEngine, String initialRoute, FlutterEngineListener listener) {
        flutterEngineListener = listener;
        if (!TextUtils.isEmpty(initialRoute)) {
            flutterEngine.getNavigationChannel().setInitialRoute(initialRoute);
        }
    }

    /**
     * Every call builds fresh channel objects and replaces the previous ones, so calling it again
     * for a new engine rebinds all getters to that engine.
     */
    public void initFlutterChannel(FlutterEngine flutterEngine, FlutterEngineListener listener) {
        flutterEngineListener = listener;
        initNavMethodChannel(flutterEngine);
        initRouterMethodChannel(flutterEngine);
        initIoMethodChannel(flutterEngine);
        initLifecycleMethodChannel(flutterEngine);
        initImMethodChannel(flutterEngine);
        initBusinessMethodChannel(flutterEngine);
    }

    private void initBusinessMethodChannel(FlutterEngine flutterEngine) {
        // Flutter allows one handler per channel name on a messenger, so installing it here
        // replaces any handler already on this name.
        businessMethodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), FlutterEngineHelper.CHANNEL_BUSINESS);

        businessMethodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
                switch (call.method) {
                    // Forwards the login event to the listener, then replies with null whether or
                    // not a listener is set.
                    case "loginCompleted":
                        if (flutterEngineListener != null) {
                            flutterEngineListener.loginSuccess();
                        }
                        result.success(null);
                        break;
                    default:
                        // Any other method name is reported back to Dart as not implemented.
                        result.notImplemented();
                        break;
                }
            }
        });
    }

    private void initImMethodChannel(FlutterEngine flutterEngine) {
        // No handler is set: native code sends to Dart through getImMethodChannel.
        imMethodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), FlutterEngineHelper.CHANNEL_IM);
    }

    private void initIoMethodChannel(FlutterEngine flutterEngine) {
        ioMethodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), FlutterEngineHelper.CHANNEL_IO);
        ioMethodChannel.setMethodCallHandler((call, result) -> {
            switch (call.method) {
                case "getClientInfo":
                    // The device info map is re-sorted by key before being returned to Dart.
                    Map<String, Object> clientInfo = ViiDeviceInfo.getClientInfo(AppMaster.getInstance().getAppContext());
                    clientInfo = ViiDeviceInfo.sortMapByKey(clientInfo, true);
                    result.success(clientInfo);
                    break;
                case "md5":
                    // The argument must be a String; any other type throws ClassCastException in
                    // the cast.
                    String md5Text = (String) call.arguments;
                    String md5 = MD5Util.MD5(md5Text);
                    result.success(md5);
                    break;
                case "isReleaseEnvironment":
                    // Always replies with the string "1", not a boolean, whatever the build.
                    result.success("1");
                    break;
                case "getDefaultSex":
                    // Returns the stored int, or 1 when nothing has been saved under this key.
                    int defaultSex = SP.readInt("dalvevio_generalSex", 1);
                    result.success(defaultSex);
                    break;
                case "getUserInfo":
                    // An empty model is returned when no token is stored; the token is set only if
                    // the stored string is not empty, for example "abc" gives a model with token
                    // "abc".
                    LoginModel loginModel = new LoginModel();
                    String loginToken = SP.readString("dalvevio_loginToken", "");
                    if (!StringUtil.isEmptyOrNullStr(loginToken)) {
                        loginModel.setToken(loginToken);
                    }
                    result.success(JSON.parseObject(loginModel));
                    break;
                case "oss":
                    // The three oss cases hand the pending Result to the listener, which owns the
                    // reply; this handler does not answer them itself.
                    if (flutterEngineListener != null) {
                        flutterEngineListener.ossSuccess(result);
                    }
                    break;
                case "oss_camera":
                    if (flutterEngineListener != null) {
                        flutterEngineListener.ossCameraSuccess(result);
                    }
                    break;
                case "oss_gallery":
                    if (flutterEngineListener != null) {
                        flutterEngineListener.ossGallerySuccess(result);
                    }
                    break;
                case "photo_preview":
                    // Expects a map with an Integer "index" and a list of path strings "files"; a
                    // missing "index" unboxes null and throws NullPointerException.
                    Map<String, Object> mapPP = (Map<String, Object>) call.arguments;
                    int index = (Integer) mapPP.get("index");
                    List<String> files = (List<String>) mapPP.get("files");
                    if (flutterEngineListener != null) {
                        flutterEngineListener.photoPreview(index, files);
                    }
                    // Replies with null right away, without waiting for the preview to finish.
                    result.success(null);


                    break;
                default:
                    result.notImplemented();
                    break;
            }
        });

    }

    private void initRouterMethodChannel(FlutterEngine flutterEngine) {
        // Like the IM channel, this one has no handler and only carries calls from native code to
        // Dart.
        routerMethodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), FlutterEngineHelper.CHANNEL_ROUTER);
    }

    private void initLifecycleMethodChannel(FlutterEngine flutterEngine) {
        lifecycleMethodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), FlutterEngineHelper.CHANNEL_LIFECYCLE);
        lifecycleMethodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
                                                        @Override
                                                        public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
                                                            switch (call.method) {

                                                                // The Result goes to the listener, so the reply to
                                                                // "loaded" comes from lifecycleLoad.
                                                                case "loaded":
                                                                    if (flutterEngineListener != null) {
                                                                        flutterEngineListener.lifecycleLoad(result);
                                                                    }

                                                                    break;
                                                                default:
                                                                    result.notImplemented();
                                                                    break;
                                                            }
                                                        }
                                                    }
        );
    }


    private void initNavMethodChannel(FlutterEngine flutterEngine) {
        navMethodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), FlutterEngineHelper.CHANNEL_NAVIGATOR);
        navMethodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
                                                  @Override
                                                  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
                                                      switch (call.method) {
                                                          // These three lifecycle notifications are matched
                                                          // but do nothing on the native side.
                                                          case "initStateCallback":
                                                              break;
                                                          case "disposeCallback":
                                                              break;
                                                          case "dataLoadedCallback":
                                                              break;
                                                          case "close":
                                                              // The listener is told to close first; the null
                                                              // reply is sent afterwards either way.
                                                              if (flutterEngineListener != null) {
                                                                  flutterEngineListener.closeActivity();
                                                              }
                                                              result.success(null);

                                                              break;
                                                          case "open":
                                                              // The arguments are passed to openActivity as a map,
                                                              // exactly as Dart sent them.
                                                              Map<String, Object> params = (Map<String, Object>) call.arguments;
                                                              if (flutterEngineListener != null) {
                                                                  flutterEngineListener.openActivity(params);
                                                              }
                                                              result.success(null);
                                                              break;
                                                          default:
                                                              result.notImplemented();
                                                              break;
                                                      }
                                                  }
                                              }
        );
    }

    /**
     * Receives the calls that Dart makes on these channels; methods taking a Result must answer
     * it, since the handler passes the reply on to them.
     */
    public interface FlutterEngineListener {
        public void openActivity(Map<String, Object> params);

        public void closeActivity();

        public void loginSuccess();

        public void lifecycleLoad(Result result);

        public void ossSuccess(Result result);

        public void ossCameraSuccess(Result result);

        public void ossGallerySuccess(Result result);

        /**
         * index and files come straight from the photo_preview arguments, unchecked.
         */
        public void photoPreview(int index, List<String> files);
    }
}
