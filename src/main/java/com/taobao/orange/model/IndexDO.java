/*
 * Holds one fetched index: the CDN domain, both index versions, the creation time and the
 * namespace list. isValid accepts it only when cdn is non-empty and the list is non-null, so an
 * index with no namespaces still counts as valid.
 */
package com.taobao.orange.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The config index: the CDN domain and every namespace with its version.
 */
public class IndexDO implements Serializable {
    private static final long serialVersionUID = 1L;

    public String appIndexVersion;
    public String versionIndexVersion;
    public String cdn;
    public String createTime;
    public List<NameSpaceDO> mergedNamespaces = new ArrayList<NameSpaceDO>();

    public boolean isValid() {
        return !TextUtils.isEmpty(cdn) && mergedNamespaces != null;
    }

    @Override
    public String toString() {
        return "IndexDO{appIndexVersion=" + appIndexVersion + ", versionIndexVersion=" + versionIndexVersion
                + ", cdn=" + cdn + ", namespaces=" + mergedNamespaces + "}";
    }
}
