/*
 * Checks OrderHelper.signParams against a fixed MD5 hex digest for one order and its role.
 */
package com.dorratro.vivo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OrderHelperTest {

    @Test
    public void signsSortedNonEmptyFieldsWithTheSecret() {
        // The empty strings show that blank fields are dropped, since none of their keys appears
        // in the digest's input below.
        RoleInfo role = new RoleInfo("", "", "3", "", "r1", "Ann", "s1");
        OrderBean order = new OrderBean("B1", "", "http://n", "6", "p", "d", role);
        // md5("appId=app&cpOrderNumber=B1&level=3&notifyUrl=http://n&orderAmount=6&productDesc=d"
        //     + "&productName=p&roleId=r1&roleName=Ann&serverName=s1&" + md5("key"))
        assertEquals("a887baee29b4e895281ac8a01ee9b69c", OrderHelper.signParams(order, "app", "key"));
    }
}
