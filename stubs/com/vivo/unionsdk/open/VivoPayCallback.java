/* Stand-in for the vivo union SDK (sign-in and billing are not rebuilt):  the checkout's callback. */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo);
}
