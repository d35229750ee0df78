package com.dorratro.sdk;

import android.app.Activity;
import android.content.Context;

import com.dorratro.sdk.data.PayData;
import com.dorratro.sdk.data.RoleData;

/**
 * A game channel. init keeps the activity it is started from and loads SdkConfig, so that a
 * channel can read its settings right after it; each channel does the rest its own way.
 */
public abstract class BaseChannel {
    private Context mContext;

    public void init(Context context) {
        mContext = context;
        SdkConfig.load(context);
    }

    public Activity getActivity() {
        return (Activity) mContext;
    }

    public void submitRoleInfo(RoleData roleData) {
        SdkLog.info("submitRoleInfo: " + roleData);
    }

    public abstract void onCreate();

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void login();

    public abstract void logout();

    public abstract void pay(Activity activity, PayData payData);

    public abstract void exit();

    public abstract boolean hasExitDialog();
}
