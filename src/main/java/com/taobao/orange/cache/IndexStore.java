/*
 * Holds the current index, which lists the namespaces and their load levels, guarded by this
 * object's lock. It keeps the index in step with disk and with the network header: every change to
 * the index runs setXcmdHeader. cacheIndex also persists the index and its version strings.
 * loadLocalIndex restores the index from disk, or, when the file is missing or invalid, clears
 * both the index and the stored config contents.
 */
package com.taobao.orange.cache;

import android.text.TextUtils;

import com.taobao.orange.GlobalOrange;
import com.taobao.orange.model.IndexDO;
import com.taobao.orange.model.NameSpaceDO;
import com.taobao.orange.util.ObjectStore;
import com.taobao.orange.util.OLog;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.ConfigStoreManager;
import mtopsdk.mtop.intf.MtopSetting;

public class IndexStore {
    private IndexDO indexDO = new IndexDO();

    public IndexStore() {
        // With null version fields the getters supply 0, so the header then starts as
        // clientAppIndexVersion=0&clientVersionIndexVersion=0.
        setXcmdHeader();
    }

    public void cacheIndex(IndexDO index) {
        // The swap and the persistence share one lock, so synchronized readers wait until the
        // header and files match the new index.
        synchronized (this) {
            indexDO = index;
            persistIndex();
        }
        OLog.i("IndexCache", "cacheIndex index");
    }

    public NameSpaceDO getNameSpace(String namespace) {
        if (TextUtils.isEmpty(namespace)) {
            return null;
        }
        synchronized (this) {
            // Relies on mergedNamespaces being non-null, and the first namespace with a matching
            // name wins.
            if (!indexDO.mergedNamespaces.isEmpty()) {
                for (NameSpaceDO nameSpace : indexDO.mergedNamespaces) {
                    if (namespace.equals(nameSpace.name)) {
                        return nameSpace;
                    }
                }
            }
        }
        return null;
    }

    public List<NameSpaceDO> getHighLevelNameSpaces() {
        // A fresh list, so callers may change it without touching the index.
        List list = new ArrayList();
        synchronized (this) {
            if (!indexDO.mergedNamespaces.isEmpty()) {
                for (NameSpaceDO nameSpace : indexDO.mergedNamespaces) {
                    if ("HIGH".equals(nameSpace.loadLevel)) {
                        list.add(nameSpace);
                    }
                }
            }
        }
        OLog.i("IndexCache", "getHighLevelNameSpaces " + list.toString());
        return list;
    }

    public void loadLocalIndex() {
        Object indexObj = ObjectStore.restoreObject("/orange_config", getIndexFileName());
        IndexDO index = null;
        if (indexObj != null) {
            index = (IndexDO) indexObj;
            if (OLog.isPrintLog(OLog.Level.I)) {
                OLog.i("IndexCache", "loadLocalIndex " + index.toString());
            }
        } else {
            OLog.i("IndexCache", "loadLocalIndex null");
        }
        if (index != null && index.isValid()) {
            synchronized (this) {
                indexDO = index;
            }
            setXcmdHeader();
        } else {
            OLog.i("IndexCache", "loadLocalIndex invalid");
            clearIndexCache();
            ConfigCache.cleanLocalConfig(GlobalOrange.getContext());
        }
    }

    public void clearIndexCache() {
        OLog.i("IndexCache", "clearIndexCache");
        indexDO = new IndexDO();
        setXcmdHeader();
        ObjectStore.clearCacheFile("/orange_config");
    }

    /**
     * Each version is stored only when non-empty. When called from persistIndex, the getters have
     * already turned null into 0.
     */
    public static void saveIndexVersion(String appVersion, String versionIndexVersion) {
        if (!TextUtils.isEmpty(appVersion)) {
            ConfigStoreManager.getInstance().saveConfigItem(GlobalOrange.getContext(), "orange_config", null,
                    "oconfig_app_index_v", appVersion);
        }
        if (!TextUtils.isEmpty(versionIndexVersion)) {
            ConfigStoreManager.getInstance().saveConfigItem(GlobalOrange.getContext(), "orange_config", null,
                    "oconfig_version_index_v", versionIndexVersion);
        }
    }

    public synchronized String getAppIndexVersion() {
        return indexDO.appIndexVersion == null ? "0" : indexDO.appIndexVersion;
    }

    public synchronized String getVersionIndexVersion() {
        return indexDO.versionIndexVersion == null ? "0" : indexDO.versionIndexVersion;
    }

    public synchronized IndexDO getIndexDO() {
        return indexDO;
    }

    public synchronized String getCdnUrl() {
        if (indexDO == null || !indexDO.isValid()) {
            return null;
        }
        // Null for an invalid index; otherwise the cdn host with an https scheme in front.
        return "https://" + indexDO.cdn;
    }

    public static String getIndexFileName() {
        StringBuilder builder = new StringBuilder();
        builder.append("oindex_").append(GlobalOrange.getInstance().getAppKey()).append("_");
        // E.g. appKey a1 and environment description test give oindex_a1_test, with no trailing
        // underscore, unlike the config prefix.
        builder.append(GlobalOrange.getInstance().getEnv().getDes());
        return builder.toString();
    }

    /**
     * Refreshes the header, stores the two version strings, then writes the whole index object. It
     * is called only under the lock in cacheIndex.
     */
    private void persistIndex() {
        setXcmdHeader();
        saveIndexVersion(getAppIndexVersion(), getVersionIndexVersion());
        ObjectStore.persistentObject(indexDO, "/orange_config", getIndexFileName());
    }

    private void setXcmdHeader() {
        StringBuilder builder = new StringBuilder();
        // E.g. versions 5 and 7 give clientAppIndexVersion=5&clientVersionIndexVersion=7, which is
        // handed to MtopSetting.setXOrangeQ.
        builder.append("clientAppIndexVersion=").append(getAppIndexVersion()).append("&");
        builder.append("clientVersionIndexVersion=").append(getVersionIndexVersion());
        String value = builder.toString();
        OLog.i("IndexCache", "setXcmdHeader", "value", value);
        MtopSetting.setXOrangeQ(value);
    }
}
