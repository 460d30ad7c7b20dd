/*
 * Tracks a batch of config entries through loading. addEntry registers each entry and raises the
 * total, while markSucceeded and markFailed count outcomes. Each of these three calls also files
 * the entry in its own map, keyed by the group of the entry's config. isFinished needs the public
 * ready flag set by the caller as well as outcome counts that match the total, so a batch is not
 * reported done while entries may still be added.
 */
package com.taobao.acds.core.init;

import com.taobao.acds.domain.ConfigDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class ConfigLoadTracker {

    public CountDownLatch latch = new CountDownLatch(1);
    public boolean ready;
    private int totalCount;
    private int succeededCount;
    private int failedCount;
    private Map<String, List<ConfigEntry>> allGroups = new HashMap<String, List<ConfigEntry>>();
    private Map<String, List<ConfigEntry>> succeededGroups = new HashMap<String, List<ConfigEntry>>();
    private Map<String, List<ConfigEntry>> failedGroups = new HashMap<String, List<ConfigEntry>>();

    public List<ConfigEntry> entries = new ArrayList<ConfigEntry>();

    public boolean isFinished() {

        // Example: three entries added, two marked succeeded and one failed gives 2 + 1 == 3, so
        // this is true once ready is set. Counts are not checked per entry, so marking one entry
        // twice also counts twice.
        return ready && (succeededCount + failedCount == totalCount);
    }


    public void addEntry(ConfigEntry entry) {

        entries.add(entry);

        indexByGroup(entry, allGroups);

        totalCount++;
    }

    public boolean allSucceeded() {

        // Ignores ready and failures. With no entries both counts are zero and this returns true.
        return totalCount == succeededCount;
    }

    public List<String> collectEnabledNames() {

        List<String> names = new ArrayList<String>(8);

        // Uses the entry's own group field, not the config's group that keys the maps. Disabled
        // entries are left out and duplicate names are kept.
        for (ConfigEntry entry : entries) {
            if (entry.enabled) {

                names.add(entry.group);
            }
        }

        return names;
    }

    public void markSucceeded(ConfigEntry entry) {

        indexByGroup(entry, succeededGroups);

        succeededCount++;
    }

    public void markFailed(ConfigEntry entry) {

        failedCount++;

        indexByGroup(entry, failedGroups);
    }

    private void indexByGroup(ConfigEntry entry, Map<String, List<ConfigEntry>> target) {

        // A null group becomes a null key, which HashMap accepts.
        String groupName = entry.config.group;

        List<ConfigEntry> targetEntries = target.get(groupName);

        // The list for a group is created on its first entry, so each map only holds groups that
        // have at least one entry.
        if (targetEntries == null) {
            targetEntries = new ArrayList<ConfigEntry>();
            target.put(groupName, targetEntries);
        }

        targetEntries.add(entry);
    }

    public ConfigEntry findEntry(ConfigDO configDO) {

        for (ConfigEntry configEntry : entries) {
            // Matches by reference, not by ConfigEntry.equals, so an equal but distinct ConfigDO
            // returns null.
            if (configEntry.config == configDO) {
                return configEntry;
            }
        }

        return null;
    }

    public static class ConfigEntry {
        public ConfigDO config;
        public String group;
        public boolean enabled = true;

        public ConfigEntry(ConfigDO config,String group){
            this.config=config;
            this.group = group;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ConfigEntry)) return false;

            ConfigEntry that = (ConfigEntry) o;

            if (config != null ? !config.equals(that.config) : that.config != null) return false;
            if (group != null ? !group.equals(that.group) : that.group != null) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Built from the same two fields as equals, so equal entries share a hash.
            int result = config != null ? config.hashCode() : 0;
            result = 31 * result + (group != null ? group.hashCode() : 0);
            return result;
        }
    }
}
