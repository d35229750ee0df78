/*
 * Turns an OrderBean into vivo order data. signParams puts the order and role fields into a map
 * under OrderKeys names and passes it, with a secret key, to SignUtils.sign. buildPayInfo copies
 * the same fields into a VivoPayInfo, adding a signature issued by the server and the user's
 * openId.
 */
package com.dorratro.vivo;

import com.vivo.unionsdk.open.VivoPayInfo;

import java.util.HashMap;

/**
 *  订单拼装
 */
public class OrderHelper {

    //对订单参数签名
    public static String signParams(OrderBean orderBean, String appId, String secretKey) {
        // The same keys as the JSON that VivoChannel posts, except configId. Null values are
        // stored as they are, since HashMap accepts them.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put(OrderKeys.APP_ID, appId);
        paramsMap.put(OrderKeys.CP_ORDER_NUMBER, orderBean.getCpOrderNumber());
        paramsMap.put(OrderKeys.EXT_INFO, orderBean.getExtInfo());
        paramsMap.put(OrderKeys.NOTIFY_URL, orderBean.getNotifyUrl());
        paramsMap.put(OrderKeys.ORDER_AMOUNT, orderBean.getOrderAmount());
        paramsMap.put(OrderKeys.PRODUCT_DESC, orderBean.getProductDesc());
        paramsMap.put(OrderKeys.PRODUCT_NAME, orderBean.getProductName());
        //角色相关
        paramsMap.put(OrderKeys.BALANCE, orderBean.getRoleInfo().getBalance());
        paramsMap.put(OrderKeys.VIP, orderBean.getRoleInfo().getVip());
        paramsMap.put(OrderKeys.LEVEL, orderBean.getRoleInfo().getLevel());
        paramsMap.put(OrderKeys.PARTY, orderBean.getRoleInfo().getParty());
        paramsMap.put(OrderKeys.ROLE_ID, orderBean.getRoleInfo().getRoleId());
        paramsMap.put(OrderKeys.ROLE_NAME, orderBean.getRoleInfo().getRoleName());
        paramsMap.put(OrderKeys.SERVER_NAME, orderBean.getRoleInfo().getServerName());

        return SignUtils.sign(paramsMap, secretKey);
    }

    /**
     * The values come from the same OrderBean that was posted to the order server, and serverSign
     * is the message field of its 200 reply, so checkout gets the values that request sent. openId
     * is stored as the ext uid.
     */
    public static VivoPayInfo buildPayInfo(String appId, String openId, String serverSign, OrderBean orderBean) {
        return new VivoPayInfo.Builder()//应用ID
                .setAppId(appId)
                //订单号
                .setCpOrderNo(orderBean.getCpOrderNumber())
                //附加信息
                .setExtInfo(orderBean.getExtInfo())
                //通知地址
                .setNotifyUrl(orderBean.getNotifyUrl())
                //订单金额
                .setOrderAmount(orderBean.getOrderAmount())
                //描述
                .setProductDesc(orderBean.getProductDesc())
                //商品名称
                .setProductName(orderBean.getProductName())
                //账号余额
                .setBalance(orderBean.getRoleInfo().getBalance())
                //VIP等级
                .setVipLevel(orderBean.getRoleInfo().getVip())
                //角色等级
                .setRoleLevel(orderBean.getRoleInfo().getLevel())
                // 所在帮派
                .setParty(orderBean.getRoleInfo().getParty())
                // 角色ID
                .setRoleId(orderBean.getRoleInfo().getRoleId())
                // 角色名称
                .setRoleName(orderBean.getRoleInfo().getRoleName())
                // 服务器名称
                .setServerName(orderBean.getRoleInfo().getServerName())
                //服务器返回的签名
                .setVivoSignature(serverSign)
                //用户标识
                .setExtUid(openId).build();
    }


}
