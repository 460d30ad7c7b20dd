/*
 * Runs one anti-attack check-code round at a time. handleAntiAttack claims the atomic handling
 * flag, stores the listener, queues a CheckCodeRequestTask and arms a CheckCodeTimeoutTask. The
 * round ends when notifyAntiAttackResult calls the listener and resets the flag. The helpers each
 * make a plain GET through SessionRequester: getCheckCodeDO turns response headers into a
 * CheckCodeDO, parseCheckCodeImageData returns image bytes, and parseCheckCodeValidateResult
 * submits the entered code and, on success, cancels the timeout. launchCheckCodeActivity hands a
 * CheckCodeDO to an activity in this package through an intent.
 */
package anet.channel.antibrush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import anet.channel.AnetContext;
import anet.channel.Session;
import anet.channel.entity.RequestConfig;
import anet.channel.session.SessionRequester;
import anet.channel.util.ExecutorUtils;
import anet.channel.util.HeaderUtils;
import anet.channel.util.LogUtils;

import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class AntiAttack {
    public static final String ANTI_ATTACK_ACTIVITY_ACTION = "mtopsdk.mtop.antiattack.checkcode.validate.activity_action";
    public static final int ANTI_ATTACK_CODE = 419;
    public static final String ANTI_ATTACK_FROM_AWCN = "fromawcn";
    public static final String CHECK_CODE_DOMAIN_KEY = "checkcode";
    public static final String EXT_LOCATION = "x-location-ext";
    public static final String Location = "Location";
    public static final int SC_OK = 200;
    public static final String SET_COOKIE = "Set-Cookie";
    public static final String SUCCESS = "success";
    /**
     * Handle to the timeout armed by startCheckCode. Only a validation that notifies success
     * cancels it and sets it back to null.
     */
    private static ScheduledFuture<?> checkTimeoutFuture;
    /**
     * True from a successful handleAntiAttack until notifyAntiAttackResult runs. A round can only
     * start by switching it from false to true, so a second round is refused while one is open.
     */
    private static AtomicBoolean handling = new AtomicBoolean(false);
    /**
     * Listener for the open round. handleAntiAttack writes it, and notifyAntiAttackResult clears
     * it after its first call.
     */
    private static volatile AntiAttackListener listener = null;

    public interface AntiAttackListener {
        void onAntiAttackResult(boolean antiBrushSuccess, String setCookie);
    }

    /**
     * Returns false and starts nothing if the URL is empty, the listener is null or a round is
     * already open. The compareAndSet is checked last, so a bad argument never claims the flag.
     * For example, a second call while handling is true returns false and keeps the first
     * listener.
     */
    public static boolean handleAntiAttack(String antiBrushLocationUrl, AntiAttackListener antiAttackListener) {
        if (TextUtils.isEmpty(antiBrushLocationUrl) || antiAttackListener == null || !handling.compareAndSet(false, true)) {
            return false;
        }
        // The listener is stored before the request task is queued, so a result reported during
        // the round finds it.
        listener = antiAttackListener;
        startCheckCode(antiBrushLocationUrl);
        return true;
    }

    public static boolean isAntiAttackHandling() {
        return handling.get();
    }

    // Fetches the check code in the background and arms a 60 second timeout.
    private static void startCheckCode(String antiBrushLocationUrl) {
        ExecutorUtils.getSendScheduledExecutor().execute(new CheckCodeRequestTask(antiBrushLocationUrl));
        checkTimeoutFuture = ExecutorUtils.getScheduledExecutor().schedule(new CheckCodeTimeoutTask(), 60000, TimeUnit.MILLISECONDS);
    }

    /**
     * Calls the pending listener with the outcome, then clears it and resets handling. A second
     * call in the same round finds no listener and only resets a flag that is already false.
     */
    static void notifyAntiAttackResult(boolean antiBrushSuccess, String setCookie) {
        if (listener != null) {
            listener.onAntiAttackResult(antiBrushSuccess, setCookie);
            listener = null;
        }
        handling.compareAndSet(true, false);
    }

    /**
     * Returns null for an empty URL, a missing response, a non-200 code, absent headers or any
     * thrown error, including a malformed URL.
     */
    static CheckCodeDO getCheckCodeDO(String antibrushLocation) {
        CheckCodeDO ccdo = null;
        if (TextUtils.isEmpty(antibrushLocation)) {
            LogUtils.e("get getCheckCodeDO param error", null);
            return null;
        }
        try {
            HeaderUtils.HttpResponse response = new SessionRequester(AnetContext.getContext(), new RequestConfig(null, null, null)).request(new URL(antibrushLocation), Session.Method.GET, null, null);
            if (!(response == null || response.code != SC_OK || response.headers == null)) {
                ccdo = parseCheckCodeDO(response.headers);
            }
            return ccdo;
        } catch (Throwable e) {
            LogUtils.e("get getCheckCodeDO error", null, e, new Object[0]);
            return null;
        }
    }

    /**
     * Packs the CheckCodeDO and a fromawcn marker into the extras and targets the check-code
     * action within this package. A null or invalid object is only logged.
     */
    private static void launchCheckCodeActivity(CheckCodeDO checkCodeDO) {
        if (checkCodeDO == null || !checkCodeDO.isValid()) {
            LogUtils.e("handleAntiBrush fail checkCodeDO null or invalid", null);
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("checkcode", checkCodeDO);
        bundle.putBoolean("fromawcn", true);
        intent.putExtras(bundle);
        intent.setAction(ANTI_ATTACK_ACTIVITY_ACTION);
        intent.setPackage(AnetContext.getContext().getPackageName());
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a context that is
        // not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LogUtils.e("DefaultAntiBrushListener", null, "checkDO", checkCodeDO.toString());
        AnetContext.getContext().startActivity(intent);
    }

    /**
     * Reads single-valued headers: image becomes imageUrl, check becomes checkPath, and each
     * CheckCodeFieldEnum field fills checkParams under its own header name.
     */
    private static CheckCodeDO parseCheckCodeDO(Map<String, List<String>> header) {
        if (header == null) {
            return null;
        }
        CheckCodeDO ccdo = new CheckCodeDO();
        ccdo.imageUrl = HeaderUtils.getSingleHeaderFieldByKey(header, "image");
        ccdo.checkPath = HeaderUtils.getSingleHeaderFieldByKey(header, "check");
        Map<String, String> paramMap = new HashMap<>();
        // Every field is put in the map even when its header is missing. If the lookup yields
        // null, buildValidateUrl later encodes that value as empty.
        for (CheckCodeDO.CheckCodeFieldEnum fieldEnum : CheckCodeDO.CheckCodeFieldEnum.values()) {
            paramMap.put(fieldEnum.getField(), HeaderUtils.getSingleHeaderFieldByKey(header, fieldEnum.getField()));
        }
        ccdo.checkParams = paramMap;
        return ccdo;
    }

    /**
     * Returns the raw body of a 200 response. It returns null for an empty URL, a non-200 or
     * missing response, a null body or any thrown error.
     */
    public static byte[] parseCheckCodeImageData(String checkCodeUrl) {
        byte[] bArr = null;
        if (TextUtils.isEmpty(checkCodeUrl)) {
            LogUtils.e("parseCheckCodeImageData url null", null);
            return null;
        }
        try {
            HeaderUtils.HttpResponse response = new SessionRequester(AnetContext.getContext(), new RequestConfig(null, null, null)).request(new URL(checkCodeUrl), Session.Method.GET, null, null);
            if (response == null || response.code != SC_OK) {
                LogUtils.e("parseCheckCodeImageData get data fail", null, "code", Integer.valueOf(response.code));
            } else if (response.data != null) {
                bArr = response.data;
            }
            return bArr;
        } catch (Throwable e) {
            LogUtils.e("get getCheckCodeDO error", null, e, new Object[0]);
            return null;
        }
    }

    /**
     * Returns true when the answer is 200 and the success header is "true". The listener hears of
     * success only if a Set-Cookie header is also present. Bad parameters and an empty built URL
     * notify failure at once. A non-200 answer, another success value or a thrown error returns
     * false without notifying, so the round stays open and the timeout stays armed.
     */
    public static boolean parseCheckCodeValidateResult(String checkCode, CheckCodeDO checkCodeDO) {
        boolean ret = true;
        if (TextUtils.isEmpty(checkCode) || checkCodeDO == null || !checkCodeDO.isValid()) {
            LogUtils.e("parseCheckCodeValidateResult param error", null);
            notifyAntiAttackResult(false, null);
            return false;
        }
        // Puts the entered code into the caller's own checkParams, so the code is sent together
        // with the header-derived fields.
        checkCodeDO.checkParams.put("code", checkCode);
        String validateUrlStr = buildValidateUrl(checkCodeDO.checkPath, checkCodeDO.checkParams);
        if (TextUtils.isEmpty(validateUrlStr)) {
            LogUtils.e("parseCheckCodeValidateResult url null", null);
            notifyAntiAttackResult(false, null);
            return false;
        }
        try {
            HeaderUtils.HttpResponse response = new SessionRequester(AnetContext.getContext(), new RequestConfig(null, null, null)).request(new URL(validateUrlStr), Session.Method.GET, null, null);
            if (response == null || response.code != SC_OK) {
                LogUtils.e("parseCheckCodeValidateResult fail.", null, "result", Integer.valueOf(response.code));
                ret = false;
            } else {
                // The comparison is exact and case-sensitive, so a missing header or "TRUE" counts
                // as failure.
                if ("true".equals(HeaderUtils.getSingleHeaderFieldByKey(response.headers, SUCCESS))) {
                    String setCookie = HeaderUtils.getSingleHeaderFieldByKey(response.headers, SET_COOKIE);
                    if (!TextUtils.isEmpty(setCookie)) {
                        notifyAntiAttackResult(true, setCookie);
                        // The pending timeout is cancelled once the listener has been notified.
                        // Otherwise it stays armed so that the round still ends.
                        // cancel(false) does not interrupt a timeout task that is already running.
                        if (checkTimeoutFuture != null) {
                            checkTimeoutFuture.cancel(false);
                            checkTimeoutFuture = null;
                        }
                    }
                } else {
                    ret = false;
                }
                LogUtils.e("parseCheckCodeValidateResult", null, "ret", Boolean.valueOf(ret));
            }
            return ret;
        } catch (Throwable e) {
            LogUtils.e("get getCheckCodeDO error", null, e, new Object[0]);
            return false;
        }
    }

    private static String buildValidateUrl(String checkPath, Map<String, String> checkParams) {
        StringBuilder strBuilder = new StringBuilder();
        try {
            if (TextUtils.isEmpty(checkPath)) {
                return "";
            }
            if (!checkPath.startsWith("http://") && !checkPath.startsWith("https://")) {
                strBuilder.append("http://");
            }
            strBuilder.append(checkPath);
            if (checkParams != null) {
                StringBuilder paramBuilder = new StringBuilder();
                Iterator<Map.Entry<String, String>> iterator = checkParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    if (!TextUtils.isEmpty(entry.getKey())) {
                        paramBuilder.append(URLEncoder.encode(entry.getKey(), "utf-8")).append("=").append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "utf-8"));
                        if (iterator.hasNext()) {
                            paramBuilder.append("&");
                        }
                    }
                }
                if (!TextUtils.isEmpty(paramBuilder.toString())) {
                    // Uses ? to start the query, or & when the path already holds one, so
                    // parameters join an existing query string.
                    strBuilder.append(checkPath.indexOf("?") == -1 ? "?" : "&").append(paramBuilder);
                }
            }
        } catch (Throwable e) {
            LogUtils.e("buildValidateUrlStr build full urlStr error", null, e, new Object[0]);
        }
        return strBuilder.toString();
    }
}
