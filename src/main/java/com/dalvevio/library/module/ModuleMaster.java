/*
 * Singleton facade over the feature modules. setModuleMaster installs a concrete IModuleMaster,
 * and every getter forwards to it. Before anything is installed, or after null is installed, each
 * getter returns null, so callers must check the result. Calling setModuleMaster again replaces
 * the registry, and every later getter call uses the new one.
 */
package com.dalvevio.library.module;

public class ModuleMaster implements IModuleMaster {

    private static ModuleMaster mInstance;
    private IModuleMaster module;

    private ModuleMaster() {
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static ModuleMaster getInstance() {
        if (mInstance == null) {
            mInstance = new ModuleMaster();
        }
        return mInstance;
    }

    /**
     * The argument is stored as given; passing null makes every getter return null again.
     */
    public void setModuleMaster(IModuleMaster moduleMaster) {
        this.module = moduleMaster;
    }

    @Override
    public AppModule getAppModule() {
        // Every getter repeats this guard, so an uninstalled registry yields null rather than a
        // NullPointerException.
        if (module == null) {
            return null;
        }

        return module.getAppModule();
    }

    @Override
    public LoginModule getLoginModule() {
        if (module == null) {
            return null;
        }

        return module.getLoginModule();
    }

    @Override
    public MessageModule getMessageModule() {
        if (module == null) {
            return null;
        }

        return module.getMessageModule();
    }

    @Override
    public PayModule getPayModule() {
        if (module == null) {
            return null;
        }

        return module.getPayModule();
    }

    @Override
    public UserModule getUserModule() {
        if (module == null) {
            return null;
        }

        return module.getUserModule();
    }

    @Override
    public VideoModule getVideoModule() {
        if (module == null) {
            return null;
        }
        return module.getVideoModule();
    }

    @Override
    public LiveModule getLiveModule() {
        if (module == null) {
            return null;
        }
        return module.getLiveModule();
    }

    @Override
    public NearModule getNearModule() {
        if (module == null) {
            return null;
        }
        return module.getNearModule();
    }

    @Override
    public VerificationModule getVerificationModule() {
        if (module == null) {
            return null;
        }
        return module.getVerificationModule();
    }

}
