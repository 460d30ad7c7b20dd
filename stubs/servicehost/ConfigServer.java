// Stand-in for the remote config (Orange) server and its CDN: namespaces and their key/values
// come from servicehost/orange.properties ("<namespace>.<key>=value"); each namespace has a
// version that goes up whenever put(...) changes it on the server side; a change is pushed to
// the app through the push gateway (service id "orange": the new index's CDN url and md5).
package servicehost;

import com.taobao.accs.ACCSManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public final class ConfigServer {
    public static final String CDN_DOMAIN = "orange-cdn.local";

    private static Map<String, Map<String, String>> namespaces;
    private static final Map<String, Integer> versions = new HashMap<String, Integer>();
    private static int indexVersion = 1;
    private static boolean online = true;

    private ConfigServer() {
    }

    private static void ensureLoaded() {
        if (namespaces != null) {
            return;
        }
        namespaces = new TreeMap<String, Map<String, String>>();
        Properties p = HostSettings.load("orange.properties");
        for (String name : p.stringPropertyNames()) {
            int dot = name.indexOf('.');
            if (dot <= 0) {
                continue;
            }
            String ns = name.substring(0, dot);
            Map<String, String> m = namespaces.get(ns);
            if (m == null) {
                m = new TreeMap<String, String>();
                namespaces.put(ns, m);
                versions.put(ns, 1);
            }
            m.put(name.substring(dot + 1), p.getProperty(name));
        }
    }

    /** Whether the server can be reached (a test may take it offline). */
    public static synchronized boolean isOnline() {
        return online;
    }

    public static synchronized void setOnline(boolean value) {
        online = value;
    }

    public static synchronized int getIndexVersion() {
        ensureLoaded();
        return indexVersion;
    }

    /** namespace -> version */
    public static synchronized Map<String, Integer> getIndex() {
        ensureLoaded();
        return new TreeMap<String, Integer>(versions);
    }

    public static String resourceId(String namespace, int version) {
        return namespace + "-" + version + ".json";
    }

    /** The content of one namespace version, or null when there is no such resource. */
    public static synchronized Map<String, String> getResource(String resourceId) {
        ensureLoaded();
        for (Map.Entry<String, Integer> e : versions.entrySet()) {
            if (resourceId(e.getKey(), e.getValue()).equals(resourceId)) {
                return new TreeMap<String, String>(namespaces.get(e.getKey()));
            }
        }
        return null;
    }

    public static synchronized Map<String, String> getConfig(String namespace) {
        ensureLoaded();
        Map<String, String> m = namespaces.get(namespace);
        return m == null ? null : new TreeMap<String, String>(m);
    }

    /**
     * Changes a value on the server: the namespace and the index get new versions, and the
     * running app hears of it by a push.
     */
    public static void put(String namespace, String key, String value) {
        String push;
        synchronized (ConfigServer.class) {
            change(namespace, key, value);
            push = "https://" + CDN_DOMAIN + "/" + resourceId("index", indexVersion) + "|" + md5(getIndex().toString());
        }
        ACCSManager.push("orange", push.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void change(String namespace, String key, String value) {
        ensureLoaded();
        Map<String, String> m = namespaces.get(namespace);
        if (m == null) {
            m = new TreeMap<String, String>();
            namespaces.put(namespace, m);
            versions.put(namespace, 0);
        }
        if (value == null) {
            m.remove(key);
        } else {
            m.put(key, value);
        }
        versions.put(namespace, versions.get(namespace) + 1);
        indexVersion++;
    }
}
