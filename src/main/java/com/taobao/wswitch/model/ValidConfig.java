/*
 * Holds one named configuration (its id, name, version, status, remote refer location, sync period
 * and a map from key to ValidConfigUnit) and answers reads by asking each unit for its currently
 * valid value through selectValidValue. The full constructor stamps lastUpdateTime with the
 * current time, while the no-arg constructor leaves every field null or zero, so a bean built that
 * way has a null map until setKcfgWithTimerMap is called. equals and hashCode cover all eight
 * fields, lastUpdateTime included, and getConfigUniqueKey joins id, name and version into a dotted
 * string.
 */
package com.taobao.wswitch.model;

import com.taobao.acds.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * kv format
 *
 */
public class ValidConfig implements IMTOPDataObject {

    /**
     * Nullable; getConfigUniqueKey writes a null id as the text "null".
     */
    private Long                          id;
    // 配置名称
    private String                        configName;
    // 具体的配置项，string key:value,long validFrom time, long validTo time
    private Map<String, ValidConfigUnit> kcfgWithTimerMap;
    // 远程配置文件的存放地址
    private String                        refer;
    /**
     * Part of the unique key from getConfigUniqueKey, and compared in equals.
     */
    private long                          version;
    private int                           status;
    /**
     * Milliseconds from System.currentTimeMillis when set by the full constructor; it stays 0
     * after the no-arg constructor until a setter runs.
     */
    private long                          lastUpdateTime;
    /**
     * Nullable, unlike version and status; equals and hashCode treat null as a value of its own.
     */
    private Long                          syncPeriod;

    public Long getSyncPeriod() {
        return syncPeriod;
    }

    public void setSyncPeriod(Long syncPeriod) {
        this.syncPeriod = syncPeriod;
    }

    /**
     * basic constructor
     * 
     * @param id
     * @param configName
     * @param kcfgWithTimerMap
     * @param refer
     * @param version
     * @param status
     */
    public ValidConfig(Long id, String configName, Map<String, ValidConfigUnit> kcfgWithTimerMap,
                       String refer, long version, int status) {
        this.id = id;
        this.configName = configName;
        this.kcfgWithTimerMap = kcfgWithTimerMap;
        this.refer = refer;
        this.version = version;
        this.status = status;
        // Stamped at construction, so two configs built from identical data in different
        // milliseconds are not equal under equals.
        this.lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Leaves the map null; getValueByKey and selectAllValues both check for a null map instead of
     * throwing.
     */
    public ValidConfig() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public Map<String, ValidConfigUnit> getKcfgWithTimerMap() {
        return kcfgWithTimerMap;
    }

    public void setKcfgWithTimerMap(Map<String, ValidConfigUnit> kcfgWithTimerMap) {
        this.kcfgWithTimerMap = kcfgWithTimerMap;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * 直接从配置键值对中，根据指定的key获取到最新的Value值
     * <p>
     * return null if param is invalid or no value is matched
     * 
     * @param key
     * @return
     */
    public String getValueByKey(String key) {
        // A blank key or a missing map gives null, so callers cannot tell it apart from a key with
        // no value.
        if (StringUtils.isBlank(key) || this.kcfgWithTimerMap == null) {
            return null;
        }
        ValidConfigUnit validConfigUnit = this.kcfgWithTimerMap.get(key);
        // Unlike selectAllValues, this passes a blank selected value back as it is rather than
        // dropping it.
        return validConfigUnit == null ? null : validConfigUnit.selectValidValue();
    }

    /**
     * 检索当前配置内封装的最新的键值对数据，组装成一个map并返回给调用方
     * 
     * @return
     */
    public Map<String, String> selectAllValues() {
        // Always returns a new, non-null map, which is empty when the config has no map or no
        // usable entries.
        Map<String, String> retKvMap = new HashMap<String, String>();
        if (this.kcfgWithTimerMap != null && !this.kcfgWithTimerMap.isEmpty()) {
            for (Map.Entry<String, ValidConfigUnit> entry : kcfgWithTimerMap.entrySet()) {
                ValidConfigUnit validConfigUnit = entry.getValue();
                if (validConfigUnit == null) {
                    continue;
                }
                String selectedValue = validConfigUnit.selectValidValue();
                // Entries whose unit yields a blank or null value are left out, so such a key is
                // absent from the result.
                if (StringUtils.isBlank(selectedValue)) {
                    continue;
                }
                String selectedKey = entry.getKey();
                // The value is selected before the key is checked, so selectValidValue also runs
                // for entries with a blank key, which are then dropped.
                if (StringUtils.isBlank(selectedKey)) {
                    continue;
                }
                retKvMap.put(selectedKey, selectedValue);
            }
        }
        return retKvMap;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Standard prime-31 chaining: each field is folded in order, and a null field contributes
        // 0.
        result = prime * result + ((configName == null) ? 0 : configName.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((kcfgWithTimerMap == null) ? 0 : kcfgWithTimerMap.hashCode());
        // Folds the high 32 bits into the low ones; for example 0x1_0000_0002 XOR 0x1 gives
        // 0x1_0000_0003, whose int cast is 3.
        result = prime * result + (int) (lastUpdateTime ^ (lastUpdateTime >>> 32));
        result = prime * result + ((refer == null) ? 0 : refer.hashCode());
        result = prime * result + status;
        result = prime * result + ((syncPeriod == null) ? 0 : syncPeriod.hashCode());
        result = prime * result + (int) (version ^ (version >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact runtime classes, so an instance of a subclass is never equal to a plain
        // ValidConfig.
        if (getClass() != obj.getClass())
            return false;
        ValidConfig other = (ValidConfig) obj;
        if (configName == null) {
            if (other.configName != null)
                return false;
        } else if (!configName.equals(other.configName))
            return false;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        if (kcfgWithTimerMap == null) {
            if (other.kcfgWithTimerMap != null)
                return false;
        } else if (!kcfgWithTimerMap.equals(other.kcfgWithTimerMap))
            return false;
        // Compared like the other fields, so content alone is not enough for equality.
        if (lastUpdateTime != other.lastUpdateTime)
            return false;
        if (refer == null) {
            if (other.refer != null)
                return false;
        } else if (!refer.equals(other.refer))
            return false;
        if (status != other.status)
            return false;
        if (syncPeriod == null) {
            if (other.syncPeriod != null)
                return false;
        } else if (!syncPeriod.equals(other.syncPeriod))
            return false;
        if (version != other.version)
            return false;
        return true;
    }

    @Override
    public String toString() {
        StringBuilder content = new StringBuilder();
        content.append("ValidConfig [");
        content.append(" id=").append(id);
        content.append(",configName=").append(configName);
        content.append(",kCfgWithTimerMap=").append(kcfgWithTimerMap);
        content.append(",refer=").append(refer);
        content.append(",version=").append(version);
        content.append(",status=").append(status);
        content.append(",lastUpdateTime=").append(lastUpdateTime);
        content.append(",syncPeriod=").append(syncPeriod);
        content.append("]");
        return content.toString();
    }

    /**
     * get config unique key for monitor
     * 
     * @return id.configName.version
     */
    public String getConfigUniqueKey() {
        // Gives, for example, "5.home.3" for id 5, name "home" and version 3; a null name appears
        // as "null".
        StringBuilder sb = new StringBuilder(32);
        sb.append(String.valueOf(this.id)).append(".");
        sb.append(this.configName).append(".").append(this.version);
        return sb.toString();
    }

}
