/*
 * Exercises the vivo channel under Robolectric. The game's JS side is driven through js and
 * sentToJs from GameTest, and the vivo SDK is observed through the lines it logs under its tag.
 * Payment tests start a local order server at the configured create_order_url, call
 * VivoChannel.pay with a PayData, and wait for the AppEvent the channel sends back to JS. The
 * other tests cover login, missed-order reporting, the helper, the phone-state permission result,
 * logout and exit.
 */
package com.dorratro.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.dorratro.GameTest;
import com.dorratro.GlobalConstants;
import com.dorratro.egret.EgretAction;
import com.dorratro.sdk.SdkConfig;
import com.dorratro.sdk.data.PayData;
import com.dorratro.sdk.data.RoleData;
import com.dorratro.server.OrderServer;
import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class VivoChannelTest extends GameTest {
    /**
     * Log tag of the SDK calls; assertions learn what the SDK was handed by reading these lines.
     */
    private static final String SDK = "VivoUnionSDK";

    /** Test code alone: a checkout that answers paid. */
    @Implements(VivoUnionSDK.class)
    public static class PaidCheckout {
        @Implementation
        protected static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
            // Result code 0 with trans number T1 is taken as paid, so the test expects
            // onPaySuccess and T1 in reportOrderComplete.
            callback.onVivoPayResult(0, new OrderResultInfo("T1"));
        }
    }

    private VivoChannel channel() {
        // The channel under test is whichever one the app put in GlobalConstants.sChannel; the
        // cast throws ClassCastException if it is another type.
        return (VivoChannel) GlobalConstants.sChannel;
    }

    private static String orderUrl() {
        return SdkConfig.getValue("create_order_url");
    }

    /**
     * Keeps only SDK messages that start with prefix, in logging order, so a test can compare the
     * whole list for one kind of call.
     */
    private static List<String> sdkLogs(String prefix) {
        return ShadowLog.getLogsForTag(SDK).stream().map(item -> item.msg).filter(msg -> msg.startsWith(prefix)).collect(Collectors.toList());
    }

    private static boolean payEvent(String action, String message) throws InterruptedException {
        // For example, onPayFailed with 下单失败 gives {"action":"onPayFailed","message":"下单失败"}, and
        // a null message leaves the message key out.
        String json = "{\"action\":\"" + action + "\"" + (message == null ? "" : ",\"message\":\"" + message + "\"") + "}";
        // Goes through waitFor, so the event may arrive after pay has returned.
        return waitFor(() -> sentToJs("AppEvent", json));
    }

    private void pay(String billNumber) {
        PayData payData = new PayData();
        payData.put("item_name", "gems");
        payData.put("real_price", "6");
        // A null billNumber leaves bill_number out, and the order server answers an order with no
        // cpOrderNumber with resultCode 400.
        if (billNumber != null) {
            payData.put("bill_number", billNumber);
        }
        channel().pay(activity, payData);
    }

    @Test
    public void doAuthLogsInAndQueriesMissedOrders() {
        js(EgretAction.doAuth, "");
        // Only the prefix is matched, because the SDK's login hands over a random UUID as the auth
        // token on each run.
        assertTrue(ShadowLog.getLogsForTag("EgretNativeAndroid").stream().anyMatch(item ->
                item.msg.startsWith("to JS auth_result {\"openId\":\"local-open-id\",\"authToken\":")));
        assertTrue(logged(SDK, "queryMissOrderResult local-open-id"));
    }

    @Test
    public void payTakesTheServerSignatureToCheckout() throws Exception {
        HttpServer server = OrderServer.start(orderUrl());
        try {
            // Logging in first gives the channel the open id that later appears as extUid in the
            // pay info.
            js(EgretAction.doAuth, "");
            RoleData role = new RoleData();
            role.put("role_id", "r1");
            role.put("role_name", "Ann");
            channel().submitRoleInfo(role);
            // The role data sets only the id and name, so the 1s for level, server id and server
            // name are filled in by the channel.
            assertTrue(logged(SDK, "reportRoleInfo VivoRoleInfo{roleId=r1, roleLevel=1, roleName=Ann, serverId=1, serverName=1}"));
            pay("B1");
            // The SDK answers every checkout with -1, which the channel passes to JS as
            // onPayCancel.
            assertTrue(payEvent("onPayCancel", null));
        } finally {
            server.stop(0);
        }
        String payInfo = sdkLogs("payV2 ").get(0);
        // The pattern depends on the keys printing in sorted order, because VivoPayInfo keeps them
        // in a TreeMap; the 32 hex digits match the length of an MD5 hex digest.
        assertTrue(payInfo, payInfo.matches(".*cpOrderNo=B1, .*extUid=local-open-id, .*orderAmount=6, .*roleId=r1, .*vivoSignature=[0-9a-f]{32}}"));
    }

    @Test
    public void failedOrdersReportPayFailure() throws Exception {
        HttpServer server = OrderServer.start(orderUrl());
        // With no bill number the server answers resultCode 400, which gives 下单失败 and the toast
        // 请求订单失败.
        pay(null);
        assertTrue(payEvent("onPayFailed", "下单失败"));
        assertEquals("请求订单失败", ShadowToast.getTextOfLatestToast());
        server.stop(0);

        // Same port, but this server replies with the body ok, which is not JSON, so the channel
        // reports 下单异常.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), new URL(orderUrl()).getPort()), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        pay("B2");
        assertTrue(payEvent("onPayFailed", "下单异常"));
        server.stop(0);

        // With no server on the port, the channel reports 下单-请求超时 and shows the toast 请求订单超时.
        pay("B3");
        assertTrue(payEvent("onPayFailed", "下单-请求超时"));
        assertEquals("请求订单超时", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = PaidCheckout.class)
    public void paidOrderIsReportedAndSucceeds() throws Exception {
        HttpServer server = OrderServer.start(orderUrl());
        try {
            pay("B4");
            assertTrue(payEvent("onPaySuccess", null));
        } finally {
            server.stop(0);
        }
        // The second argument is false for a live payment, unlike missed orders below, which are
        // reported with true.
        assertEquals(Arrays.asList("reportOrderComplete [T1] false"), sdkLogs("reportOrderComplete"));
    }

    @Test
    public void missedOrdersAreReportedInOneCall() {
        // Both missed orders go to the SDK in one list; the empty and null lists make no report,
        // so exactly one line is expected.
        channel().handleOrderResults(Arrays.asList(new OrderResultInfo("A"), new OrderResultInfo("B")));
        channel().handleOrderResults(new ArrayList<>());
        channel().handleOrderResults(null);
        assertEquals(Arrays.asList("reportOrderComplete [A, B] true"), sdkLogs("reportOrderComplete"));
    }

    @Test
    public void helperDropsEmptyNumbersAndHandsOnPayNow() {
        // The empty trans number is dropped without calling the SDK, while X is reported on its
        // own.
        VivoUnionHelper.reportOrderComplete("", true);
        VivoUnionHelper.reportOrderComplete("X", false);
        // payNow hands the pay info and display mode 1 through to payNowV2; the callback ignores
        // the cancel answer.
        VivoUnionHelper.payNow(activity, new VivoPayInfo.Builder().setCpOrderNo("B5").build(), (code, info) -> { }, 1);
        assertEquals(Arrays.asList("reportOrderComplete [X] false"), sdkLogs("reportOrderComplete"));
        assertTrue(logged(SDK, "payNowV2 displayMode=1 VivoPayInfo{cpOrderNo=B5}"));
    }

    @Test
    public void deniedPhoneStateFinishesTheGame() {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        // Request code 5 leaves the activity running, while code 0 with the same denial finishes
        // it, so the result is handled per request code.
        activity.onRequestPermissionsResult(5, permissions, denied);
        assertFalse(activity.isFinishing());
        activity.onRequestPermissionsResult(0, permissions, denied);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutAndExit() {
        // logout sends onLogout to JS. exit opens the SDK dialog, which answers cancel, and the
        // channel then logs onExitCancel under DorratroSdk.
        channel().logout();
        assertTrue(sentToJs("AppEvent", "{\"action\":\"onLogout\"}"));
        assertTrue(channel().hasExitDialog());
        channel().exit();
        assertTrue(logged(SDK, "exit"));
        assertTrue(logged("DorratroSdk", "onExitCancel"));
    }
}
