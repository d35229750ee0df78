/*
 * Order parameter names shared by the JSON body VivoChannel posts to the order server and the map
 * that OrderHelper.signParams signs, so both use the same keys.
 */
package com.dorratro.vivo;

/**
 * 订单参数名
 */
public class OrderKeys {
    public final static String APP_ID = "appId";
    public final static String CP_ID = "cpId";
    /**
     * Holds the game's own bill number, not vivo's transaction number.
     */
    public final static String CP_ORDER_NUMBER = "cpOrderNumber";
    public final static String ORDER_NUMBER = "orderNumber";
    public final static String EXT_INFO = "extInfo";
    public final static String NOTIFY_URL = "notifyUrl";
    public final static String ORDER_AMOUNT = "orderAmount";
    public final static String PRODUCT_DESC = "productDesc";
    public final static String PRODUCT_NAME = "productName";
    public final static String BALANCE = "balance";
    public final static String VIP = "vip";
    public final static String LEVEL = "level";
    public final static String PARTY = "party";
    public final static String ROLE_ID = "roleId";
    public final static String ROLE_NAME = "roleName";
    public final static String SERVER_NAME = "serverName";
    public final static String VERSION = "version";
}
