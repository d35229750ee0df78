/* Stand-in for the vivo union SDK (sign-in and billing are not rebuilt):  the pay info that
 * checkout takes. It keeps what its builder is given and prints it. */
package com.vivo.unionsdk.open;

import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps each setter's value under its own key in a key-sorted map that toString prints; build
 * passes on the builder's own map, so later setter calls also show in a built VivoPayInfo.
 */
public class VivoPayInfo {
    private final Map<String, String> fields;

    private VivoPayInfo(Map<String, String> fields) {
        this.fields = fields;
    }

    @Override
    public String toString() {
        return "VivoPayInfo" + fields;
    }

    public static class Builder {
        private final Map<String, String> fields = new TreeMap<>();

        private Builder set(String key, String value) {
            fields.put(key, value);
            return this;
        }

        public Builder setAppId(String value) { return set("appId", value); }
        public Builder setCpOrderNo(String value) { return set("cpOrderNo", value); }
        public Builder setExtInfo(String value) { return set("extInfo", value); }
        public Builder setNotifyUrl(String value) { return set("notifyUrl", value); }
        public Builder setOrderAmount(String value) { return set("orderAmount", value); }
        public Builder setProductDesc(String value) { return set("productDesc", value); }
        public Builder setProductName(String value) { return set("productName", value); }
        public Builder setBalance(String value) { return set("balance", value); }
        public Builder setVipLevel(String value) { return set("vipLevel", value); }
        public Builder setRoleLevel(String value) { return set("roleLevel", value); }
        public Builder setParty(String value) { return set("party", value); }
        public Builder setRoleId(String value) { return set("roleId", value); }
        public Builder setRoleName(String value) { return set("roleName", value); }
        public Builder setServerName(String value) { return set("serverName", value); }
        public Builder setVivoSignature(String value) { return set("vivoSignature", value); }
        public Builder setExtUid(String value) { return set("extUid", value); }

        public VivoPayInfo build() {
            return new VivoPayInfo(fields);
        }
    }
}
