/*
 * Holds a query's sign and body, checks that both are present, and parses them from text. In that
 * text, a header line carries the sign after the "__sign__:" marker and the following lines form
 * the body. Both parsers return null rather than an object with an empty field, and isLegal is
 * what callers use to decide whether loaded data can be used.
 */
package com.taobao.android.tqlsdk.core.task;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

public class GraphQlData {
    private String sign;
    private String body;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Legal only when the object exists and both body and sign are non-null and non-empty; a sign
     * without a body fails.
     */
    public static boolean isLegal(GraphQlData data) {
        return null != data
                && !TextUtils.isEmpty(data.getBody())
                && !TextUtils.isEmpty(data.getSign());
    }

    public static GraphQlData deserializeFromString(String content) {
        GraphQlData result = null;
        if (!TextUtils.isEmpty(content)) {
            StringBuilder builder = new StringBuilder();
            StringBuilder bodyBuilder = new StringBuilder();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new StringReader(content));
                String line;
                // The first non-empty line carries the "__sign__:" header, the remaining lines form the body
                while ((line = reader.readLine()) != null) {
                    // Body lines are appended with no separator, so line breaks are dropped:
                    // "__sign__: abc\n{a}\n{b}" gives sign "abc" and body "{a}{b}".
                    if (builder.length() == 0) {
                        builder.append(line);
                    } else {
                        bodyBuilder.append(line);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Text before the marker on the header line is ignored. If the header line has no
            // marker, the whole input yields null, even when body lines follow.
            int markerIndex = builder.indexOf("__sign__:");
            if (markerIndex >= 0) {
                String head = builder.substring(markerIndex
                        + "__sign__:".length()).trim();
                String body = bodyBuilder.toString();
                // The trimmed sign and the joined body go through the two-argument parser, so an
                // empty body after the header also yields null.
                result = deserializeFromString(head, body);
            }
        }
        return result;
    }

    /**
     * Builds data only when both parts are non-empty; otherwise it returns null instead of
     * half-filled data.
     */
    public static GraphQlData deserializeFromString(String sign, String body) {
        GraphQlData result = null;
        if (!TextUtils.isEmpty(sign) && !TextUtils.isEmpty(body)) {
            result = new GraphQlData();
            result.setSign(sign);
            result.setBody(body);
        }
        return result;
    }
}
