/*
 * Connects a game SDK channel to the vivo union SDK. init starts the SDK and registers a handler
 * for unfinished orders, and onCreate registers the account callbacks and checks the phone-state
 * permission. pay gets a signature from a configured order server before it opens vivo checkout.
 * Login stores the vivo openId in vivoUserId and submitRoleInfo stores the role fields, and pay
 * reads both, so both should run before a payment. Results go back to the game through static
 * SdkCallback calls, and transaction numbers are reported to vivo as complete after a paid order
 * or when missed orders arrive.
 */
package com.dorratro.vivo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.dorratro.sdk.BaseChannel;
import com.dorratro.sdk.SdkCallback;
import com.dorratro.sdk.SdkConfig;
import com.dorratro.sdk.SdkLog;
import com.dorratro.sdk.data.PayData;
import com.dorratro.sdk.data.RoleData;
import com.dorratro.util.Http;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoChannel extends BaseChannel {

    /**
     * Read from config in init and sent both in the order request JSON and in VivoPayInfo.
     */
    private String appId;
    /**
     * The openId from the last vivo login, null until the account callback fires. It is used for
     * the missed-order query and as the ext uid in pay info.
     */
    private String vivoUserId;

    /**
     * Role fields saved by submitRoleInfo and read by createRoleInfo when a payment is built. They
     * stay null until role info is submitted.
     */
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * Overwritten by each pay call and passed on to startPay.
     */
    private String billNumber;
    private String realPrice;

    //vivo监听未完成订单 handler
    private MissOrderEventHandler missOrderHandler = new MissOrderEventHandler() {
        // The SDK delivers a raw List, which is passed to handleOrderResults as a list of
        // OrderResultInfo.
        @Override
        public void process(List orderResultInfos) {
            SdkLog.debug("registerOrderResultEventHandler: orderResultInfos = " + orderResultInfos);
            //接到回调后处理obj
            handleOrderResults(orderResultInfos);
        }
    };

    @Override
    public void init(Context context) {
        super.init(context);
        // The debug flag and app id come from SdkConfig, and the SDK is started before the
        // missed-order handler is registered with it.
        boolean debuggable = SdkConfig.getInstance().getBoolean("debug");
        appId = SdkConfig.getValue("app_id");
        VivoUnionHelper.initSdk(context, appId, debuggable);
        //注册支付异常订单回调接口
        VivoUnionHelper.registerMissOrderHandler(context, missOrderHandler);
    }

    /**
     * Reports every transaction number in the batch in a single call, and returns without
     * reporting on a null or empty batch. Example: results with trans nos A and B give one report
     * of [A, B] with the flag true that reportOrdersComplete sets.
     */
    public void handleOrderResults(List<OrderResultInfo> orderResultInfos) {
        if (orderResultInfos == null || orderResultInfos.isEmpty()) {
            return;
        }

        //收集订单号并上报
        List<String> transNos = new ArrayList<>();
        for (int i = 0; i < orderResultInfos.size(); i++) {
            OrderResultInfo info = orderResultInfos.get(i);
            transNos.add(info.getTransNo());
        }
        VivoUnionHelper.reportOrdersComplete(transNos);

    }

    /**
     * Reports one order's transaction number with the success flag true. reportOrderComplete drops
     * an empty number.
     */
    private void reportOrder(OrderResultInfo info) {
        String transNo = info.getTransNo();
        //上报订单完成
        VivoUnionHelper.reportOrderComplete(transNo, true);
    }

    @Override
    public void onCreate() {
        // Init success is signaled right away, before the account callback is registered and
        // without waiting for vivo.
        SdkCallback.onInitSuccess();
        //Vivo账号登录
        VivoUnionSDK.registerAccountCallback(getActivity(), new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                SdkLog.debug(userName, openId);
                SdkCallback.onLoginSuccess(openId, authToken);
                // vivoUserId must be set before queryMissOrder, which passes it to the SDK. Missed
                // orders then come back through missOrderHandler.
                vivoUserId = openId;
                //查询未完成订单
                queryMissOrder();
            }

            @Override
            public void onVivoAccountLogout(int result) {
                SdkLog.info("onVivoAccountLogout:" + result);
                SdkCallback.onLogout();
            }

            @Override
            public void onVivoAccountLoginCancel() {
                SdkLog.info("onVivoAccountLoginCancel");
            }
        });
        //检测权限 6.0  Permission check 6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPhoneState();
        }
    }

    private void requestPhoneState() {
        getActivity().requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial or an empty result array finishes the activity. Other request codes are
        // ignored.
        if (requestCode == 0 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            getActivity().finish();
        }
    }

    @Override
    public void login() {
        //vivo登录
        VivoUnionHelper.login(getActivity());
    }

    @Override
    public void logout() {
        // Logout only notifies the game and makes no vivo SDK call.
        SdkCallback.onLogout();
    }

    @Override
    public void submitRoleInfo(RoleData extraInfo) {
        super.submitRoleInfo(extraInfo);
        // Missing keys fall back to placeholder defaults, for example "1" for level and server id.
        // The values are kept for later payments and reported to vivo as a VivoRoleInfo.
        roleId = extraInfo.getOrDefault("role_id", "id");
        roleLevel = extraInfo.getOrDefault("role_level", "1");
        roleName = extraInfo.getOrDefault("role_name", "name");
        serverId = extraInfo.getOrDefault("server_id", "1");
        serverName = extraInfo.getOrDefault("server_name", "1");
        VivoUnionHelper.reportRoleInfo(new VivoRoleInfo(roleId, roleLevel, roleName, serverId, serverName));
    }

    @Override
    public void pay(Activity activity, PayData payInfo) {
        //商品名称
        String productName = payInfo.get("item_name");
        //商品金额
        realPrice = payInfo.get("real_price");
        billNumber = payInfo.get("bill_number");
        String callbackUrl = SdkConfig.getValue("pay_call_back_url");
        //商品描述
        String productDesc = payInfo.getOrDefault("item_desc", productName);
        OrderBean orderBean = new OrderBean(billNumber, "", callbackUrl, realPrice, productName, productDesc, createRoleInfo());
        String url = SdkConfig.getValue("create_order_url");
        String configId =SdkConfig.getValue("create_order_url_configId");
        SdkLog.debug("create_order_url_configId = " , configId);

        JSONObject params = new JSONObject();
        // If a put throws JSONException, the trace is printed and the request is still sent with
        // the keys added so far.
        try {
            params.put("configId", configId);
            params.put(OrderKeys.APP_ID, appId);
            params.put(OrderKeys.CP_ORDER_NUMBER, orderBean.getCpOrderNumber());
            params.put(OrderKeys.EXT_INFO, orderBean.getExtInfo());
            params.put(OrderKeys.NOTIFY_URL, orderBean.getNotifyUrl());
            params.put(OrderKeys.ORDER_AMOUNT, orderBean.getOrderAmount());
            params.put(OrderKeys.PRODUCT_DESC, orderBean.getProductDesc());
            params.put(OrderKeys.PRODUCT_NAME, orderBean.getProductName());
            params.put(OrderKeys.BALANCE, orderBean.getRoleInfo().getBalance());
            params.put(OrderKeys.VIP,  orderBean.getRoleInfo().getVip());
            params.put(OrderKeys.LEVEL, orderBean.getRoleInfo().getLevel());
            params.put(OrderKeys.PARTY, orderBean.getRoleInfo().getParty());
            params.put(OrderKeys.ROLE_ID, orderBean.getRoleInfo().getRoleId());
            params.put(OrderKeys.ROLE_NAME, orderBean.getRoleInfo().getRoleName());
            params.put(OrderKeys.SERVER_NAME, orderBean.getRoleInfo().getServerName());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        SdkLog.debug(url, params.toString());

        // The reply must hold resultCode 200 with the signature in message, and only then does
        // vivo checkout open. Example: {"resultCode":200,"message":"s"} builds pay info signed
        // with s. Any other code or an unparsable reply shows a toast and reports a pay failure.
        new Http().execute(url, params.toString(), new Http.HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    int resultCode = object.getInt("resultCode");
                    if (resultCode == 200) {
                        String sign = object.getString("message");
                        SdkLog.debug("server sign = " , sign);
                        VivoPayInfo vivoPayInfo = OrderHelper.buildPayInfo(appId, vivoUserId, sign, orderBean);
                        startPay(vivoPayInfo, billNumber, realPrice);
                    } else {
                        Toast.makeText(getActivity(), "请求订单失败", Toast.LENGTH_SHORT).show();
                        SdkCallback.onPayFailed("下单失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "请求下单异常", Toast.LENGTH_SHORT).show();
                    SdkCallback.onPayFailed("下单异常");
                }
            }

            @Override
            public void onFail(Exception e) {
                Toast.makeText(getActivity(), "请求订单超时", Toast.LENGTH_SHORT).show();
                SdkCallback.onPayFailed("下单-请求超时");
            }
        });
    }

    /**
     * Maps the vivo result code. 0 reports the transaction through reportSingleOrder and signals
     * success, -1 means cancel, and -100 means failure with an unknown state. Any other code is a
     * plain failure. The transaction number is logged before the code is checked.
     */
    private void startPay(VivoPayInfo vivoPayInfo, String billNumber, String realPrice) {
        VivoUnionHelper.payV2(getActivity(), vivoPayInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int resultCode, final OrderResultInfo orderResultInfo) {
                SdkLog.info("onVivoPayResult: " + orderResultInfo.getTransNo());
                SdkLog.info("PAYMENT_RESULT_CODE: " + resultCode);
                if (resultCode == 0) {
                    VivoUnionHelper.reportSingleOrder(orderResultInfo.getTransNo());
                    SdkCallback.onPaySuccess();
                } else if (resultCode == -1) {
                    SdkCallback.onPayCancel();
                } else if (resultCode == -100) {
                    SdkCallback.onPayFailed("支付失败，未知状态");
                } else {
                    SdkCallback.onPayFailed("支付失败");
                }
            }
        });
    }

    private void queryMissOrder() {
        // vivoUserId is null if this runs before a login. Results come through the registered
        // missOrderHandler.
        VivoUnionHelper.queryMissOrder(vivoUserId);
    }

    /**
     * Fills the role data from the fields saved by submitRoleInfo, with empty strings in the other
     * positions. Those fields are null before any submission.
     */
    private RoleInfo createRoleInfo() {
        return new RoleInfo("", "", roleLevel, "", roleId, roleName, serverName);
    }

    @Override
    public void exit() {
        //退出游戏
        VivoUnionSDK.exit(getActivity(), new VivoExitCallback() {
            /**
             * 用户确认退出
             */
            @Override
            public void onExitConfirm() {
                // Confirming ends the process at once with status 0, while cancel only logs.
                System.exit(0);

            }

            /**
             * 用户取消退出
             */
            @Override
            public void onExitCancel() {
                SdkLog.info("onExitCancel");
            }
        });
    }

    @Override
    public boolean hasExitDialog() {
        // exit() hands confirmation to VivoUnionSDK.exit, whose callbacks handle both confirm and
        // cancel.
        return true;
    }
}
