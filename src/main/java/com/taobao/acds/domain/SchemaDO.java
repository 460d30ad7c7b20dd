package com.taobao.acds.domain;

import java.util.Map;

/**
 * All data-source schemas of one schema.json version, with the CDN etag they came with.
 */
public class SchemaDO {
    public long eTag;
    public String cdnRequestEtag;
    public Map<String, Schema> schemaMap;
}
