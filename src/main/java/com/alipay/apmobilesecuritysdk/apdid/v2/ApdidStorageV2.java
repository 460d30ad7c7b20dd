/*
 * Reads and writes a device identifier kept in two encrypted stores: a private shared-preferences
 * entry and a file in the public area. getApdid tries the public copy first and falls back to the
 * private one, but only the public copy is ever written here. The public record is the identifier,
 * a backtick and a timestamp, encrypted with the seed from SecurityUtils.getSeed and stored as
 * JSON under the key device. Every public method is static and synchronized on the class, so the
 * read-compare-write in savePublicApdid cannot interleave with another of these calls.
 */
package com.alipay.apmobilesecuritysdk.apdid.v2;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.apdid.ApdidStorageModel;
import com.alipay.apmobilesecuritysdk.util.CommonUtils;
import com.alipay.security.mobile.module.crypto.SecurityUtils;
import com.alipay.security.mobile.module.localstorage.PublicStorage;
import com.alipay.security.mobile.module.localstorage.SharePreferenceStorage;

import java.util.Map;

import org.json.JSONObject;

public class ApdidStorageV2 {
    public static final String APDID_PUBLIC_SEP = "`";
    public static final String PRIVATE_PREFS_NAME = "profiles";
    public static final String PRIVATE_KEY_NAME = "deviceid";
    public static final String PUBLIC_FILE_NAME = "deviceid_v2";
    public static final String PUBLIC_KEY_NAME = "device";

    /**
     * A blank public result, including null from a missing or unreadable file, falls through to
     * the private store, whose result is returned as it is and may itself be null or empty.
     */
    public synchronized static String getApdid(Context context) {
        String deviceId = getPublicApdid(context);
        if (CommonUtils.isBlank(deviceId)) {
            deviceId = getPrivateApdid(context);
        }
        return deviceId;
    }

    /**
     * The decrypted preference text is turned into a map by Profile.getMap and its deviceId entry
     * is returned; a blank stored value gives null, while a thrown error or a null map leaves the
     * empty-string default.
     */
    public synchronized static String getPrivateApdid(Context context) {
        String deviceId = "";
        try {
            String dataFromSharePreference = readPrivateStorage(context);
            if (CommonUtils.isBlank(dataFromSharePreference)) {
                return null;
            }
            Profile profile = new Profile();
            Map<String, String> map2Profile = profile.getMap(dataFromSharePreference);
            if (map2Profile != null) {
                deviceId = map2Profile.get("deviceId");
            }
        } catch (Throwable e) {
        }
        return deviceId;
    }

    public synchronized static String getPublicApdid(Context context) {
        String deviceId = null;
        String publicFile = readPublicStorage();

        if (CommonUtils.isBlank(publicFile)) {
            return deviceId;
        }

        // A record needs at least two backtick-separated parts, so text without a separator counts
        // as no identifier; for example abc`123 yields abc.
        String[] split = publicFile.split(APDID_PUBLIC_SEP);
        if (split != null && split.length >= 2) {
            deviceId = split[0];
        }
        return deviceId;
    }

    private static String readPrivateStorage(Context context) {
        String dataFromSharePreference = SharePreferenceStorage.getDataFromSharePreference(context,
                PRIVATE_PREFS_NAME, PRIVATE_KEY_NAME, "");
        // The empty default means nothing is stored, so decryption is only attempted on a
        // non-blank value.
        if (CommonUtils.isBlank(dataFromSharePreference)) {
            return null;
        }
        String decrypt = SecurityUtils.decrypt(SecurityUtils.getSeed(), dataFromSharePreference);
        return decrypt;
    }

    private static String readPublicStorage() {
        JSONObject jsonObject = null;
        String fromPublicArea = null;
        String dataFromPublicArea = PublicStorage.readDataFromPublicArea(PUBLIC_FILE_NAME);
        try {
            // A missing file, malformed JSON or an absent device key throws into the catch, which
            // returns null.
            jsonObject = new JSONObject(dataFromPublicArea);
            fromPublicArea = jsonObject.getString(PUBLIC_KEY_NAME);
            fromPublicArea = SecurityUtils.decrypt(SecurityUtils.getSeed(), fromPublicArea);
            return fromPublicArea;
        } catch (Exception e) {
        }
        return fromPublicArea;
    }

    public synchronized static void savePublicApdid(Context context, ApdidStorageModel model) {
        if (model == null || CommonUtils.isBlank(model.getApdid())) {
            return;
        }
        // Comparing with the decoded public identifier skips the write when only the timestamp
        // would change.
        String publicApdid = getPublicApdid(context);
        if (model.getApdid().equals(publicApdid)) {
            return;
        }

        writePublicStorage(model.getApdid() + APDID_PUBLIC_SEP + model.getTimestamp());
    }

    private static void writePublicStorage(String apdid) {
        if (apdid == null) {
            return;
        }
        try {
            // An encryption or JSON failure is swallowed and nothing is written.
            String deviceid = SecurityUtils.encrypt(SecurityUtils.getSeed(), apdid);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(PUBLIC_KEY_NAME, deviceid);
            PublicStorage.writeDataToPublicArea(PUBLIC_FILE_NAME, jsonObject.toString());
        } catch (Exception e) {
        }
    }

}
