/*
 * Plain serializable holder whose public fields are set directly; isValid is its only check.
 */
package com.taobao.orange.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * One namespace's config as served: its name, version and key/value content.
 */
public class ConfigDO implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String version;
    public String createTime;
    public Map<String, String> content;

    public boolean isValid() {
        // Valid needs a non-empty name and version and a non-null content map, which may itself be
        // empty; createTime is not checked.
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(version) && content != null;
    }

    @Override
    public String toString() {
        return "ConfigDO{name=" + name + ", version=" + version + ", content=" + content + "}";
    }
}
