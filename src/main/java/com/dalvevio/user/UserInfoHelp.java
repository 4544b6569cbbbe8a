/*
 * Holds the current user model in one lazily created shared instance. Each call to setUserInfo
 * also passes the masked phone number, or an empty string when the model is null, to SP.apply
 * under ConstantUtil.PHONENUM.
 */
package com.dalvevio.user;

import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.SP;

public class UserInfoHelp {
    /**
     * volatile lets the double-checked locking in getInstance see a fully constructed object.
     */
    private volatile static UserInfoHelp mInstance;

    public static UserInfoHelp getInstance() {
        if (null == mInstance) {
            synchronized (UserInfoHelp.class) {
                if (null == mInstance) {
                    mInstance = new UserInfoHelp();
                }
            }
        }
        return mInstance;
    }

    private UserInfoModel mUserInfoModel;

    public void setUserInfo(UserInfoModel userInfoModel) {
        this.mUserInfoModel = userInfoModel;
        if (userInfoModel != null) {
            SP.apply(ConstantUtil.PHONENUM, userInfoModel.getMaskPhone());
        } else {
            SP.apply(ConstantUtil.PHONENUM, "");
        }
    }

    /**
     * Returns only the in-memory model, which is null until setUserInfo is called.
     */
    public UserInfoModel getUserInfo() {
        return mUserInfoModel;
    }

}
