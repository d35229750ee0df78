package com.dorratro;

import com.dorratro.egret.EgretTools;
import com.dorratro.plane.GameActivity;
import com.dorratro.sdk.BaseChannel;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * What GameActivity sets up in onCreate, for the JS actions, the tools and the channel to reach.
 */
public class GlobalConstants {
    public static GameActivity sGameActivity;
    public static EgretNativeAndroid EgretEngine;
    public static EgretTools sEgretTools;
    public static BaseChannel sChannel;
}
