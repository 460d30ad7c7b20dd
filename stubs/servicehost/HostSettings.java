// Stand-in support: the settings that the plain stand-ins of hosts (SecurityGuard, the sign-in
// service, the config server, the location provider, ...) answer from. Read from
// servicehost/host.properties (class path, else stubs/servicehost/host.properties under the
// working directory); a system property "servicehost.<key>" or put(...) overrides a value.
package servicehost;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public final class HostSettings {
    private static final Properties PROPS = new Properties();
    private static boolean loaded;

    private HostSettings() {
    }

    public static synchronized Properties load(String name) {
        Properties p = new Properties();
        try {
            InputStream in = HostSettings.class.getClassLoader().getResourceAsStream("servicehost/" + name);
            if (in == null) {
                File f = new File("stubs/servicehost/" + name);
                if (f.isFile()) {
                    in = new FileInputStream(f);
                }
            }
            if (in != null) {
                try {
                    p.load(new java.io.InputStreamReader(in, "UTF-8"));
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            // no settings file: every key answers its default
        }
        return p;
    }

    public static synchronized String get(String key, String def) {
        if (!loaded) {
            PROPS.putAll(load("host.properties"));
            loaded = true;
        }
        String v = System.getProperty("servicehost." + key);
        if (v != null) {
            return v;
        }
        return PROPS.getProperty(key, def);
    }

    public static synchronized void put(String key, String value) {
        get(key, null);
        if (value == null) {
            PROPS.remove(key);
        } else {
            PROPS.setProperty(key, value);
        }
    }
}
