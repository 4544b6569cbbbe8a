/*
 * Registry contract exposing one object per feature module; ModuleMaster implements it by
 * forwarding to another IModuleMaster.
 */
package com.dalvevio.library.module;

public interface IModuleMaster {

    AppModule getAppModule();

    LoginModule getLoginModule();

    MessageModule getMessageModule();

    PayModule getPayModule();

    UserModule getUserModule();

    VideoModule getVideoModule();

    LiveModule getLiveModule();

    NearModule getNearModule();

    VerificationModule getVerificationModule();
}
