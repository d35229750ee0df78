package com.dorratro;

import com.dorratro.egret.EgretAction;
import com.dorratro.sdk.SdkConfig;
import com.dorratro.sdk.data.PayData;
import com.dorratro.sdk.data.RoleData;
import com.dorratro.server.OrderServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, left out of the test run: GameActivity started as Android's launcher
 * starts it, with the order server stand-in up on this machine. The game's JS side then plays a
 * few actions, logs in with doAuth, and the game pays; the log shows what the stand-ins received.
 */
@RunWith(RobolectricTestRunner.class)
public class RunGame extends GameTest {

    @Test
    public void run() throws Exception {
        HttpServer server = OrderServer.start(SdkConfig.getValue("create_order_url"));
        try {
            js("sendToNative", "hello");
            js(EgretAction.GET_APP_DATA, "");
            js(EgretAction.GET_NETWORK_STATE, "");
            js(EgretAction.doAuth, "");
            RoleData role = new RoleData();
            role.put("role_id", "1001");
            role.put("role_name", "Pilot");
            GlobalConstants.sChannel.submitRoleInfo(role);
            PayData payData = new PayData();
            payData.put("item_name", "60 gems");
            payData.put("real_price", "6");
            payData.put("bill_number", "bill-" + System.currentTimeMillis());
            GlobalConstants.sChannel.pay(activity, payData);
            waitFor(() -> logged("DorratroSdk", "PAYMENT_RESULT_CODE: -1"));
        } finally {
            server.stop(0);
        }
    }
}
