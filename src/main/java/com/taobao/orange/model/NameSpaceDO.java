package com.taobao.orange.model;

import java.io.Serializable;

/**
 * An index entry: a namespace, its current version and where its content is (resourceId under
 * the index's CDN domain). loadLevel "HIGH" namespaces are loaded at start.
 */
public class NameSpaceDO implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String version;
    public String md5;
    public String resourceId;
    public String type;
    public String loadLevel;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NameSpaceDO)) {
            return false;
        }
        NameSpaceDO other = (NameSpaceDO) o;
        return eq(name, other.name) && eq(version, other.version);
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return (name == null ? 0 : name.hashCode()) * 31 + (version == null ? 0 : version.hashCode());
    }

    @Override
    public String toString() {
        return "NameSpaceDO{name=" + name + ", version=" + version + ", resourceId=" + resourceId + ", loadLevel=" + loadLevel + "}";
    }
}
