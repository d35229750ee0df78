/*
 * Holds one Properties table behind a single static instance. load fills it from the asset file,
 * and getValue and getBoolean read it, so a read before load sees no keys and gets null or false.
 * A missing or unreadable file makes load throw an unchecked IllegalStateException.
 */
package com.dorratro.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The channel's settings, read from the properties file that ships in the app's assets.
 */
public class SdkConfig {
    private static final String CONFIG_FILE = "sdk_config.properties";
    private static final SdkConfig sInstance = new SdkConfig();
    private final Properties mProperties = new Properties();

    public static SdkConfig getInstance() {
        return sInstance;
    }

    public static void load(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            // Read as UTF-8, not as the ISO-8859-1 that Properties.load(InputStream) assumes, so
            // non-Latin values keep their text.
            sInstance.mProperties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + CONFIG_FILE, e);
        }
    }

    public static String getValue(String key) {
        return sInstance.mProperties.getProperty(key);
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getValue(key));
    }
}
