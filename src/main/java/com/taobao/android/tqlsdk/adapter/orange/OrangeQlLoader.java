/*
 * Loads a GraphQL definition from Orange remote configuration. The group name is derived from the
 * namespace and id, and the group's "sign" and "ql" keys are passed to GraphQlData for
 * deserialization.
 */
package com.taobao.android.tqlsdk.adapter.orange;

import com.taobao.android.tqlsdk.core.loader.GraphQlLoader;
import com.taobao.android.tqlsdk.core.task.GraphQlData;
import com.taobao.android.tqlsdk.service.fetchql.keys.GraphQlNames;
import com.taobao.orange.OrangeConfig;

/**
 * 从 orange 中加载QL文件
 */
public class OrangeQlLoader implements GraphQlLoader {
    private OrangeQlLoader() {
    }

    private static class InstanceHolder {
        private static final OrangeQlLoader INSTANCE = new OrangeQlLoader();
    }

    public static OrangeQlLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public GraphQlData loadQl(String namespace, String qlId) {
        return loadFromOrange(GraphQlNames.getGraphQlOrangeConfigGroupName(namespace, qlId));
    }

    private GraphQlData loadFromOrange(String graphQlOrangeConfigGroupName) {
        // Missing keys fall back to empty strings, so an unconfigured group yields an empty sign
        // and content rather than null.
        String sign = OrangeConfig.getInstance().getConfig(graphQlOrangeConfigGroupName, "sign", "");
        String content = OrangeConfig.getInstance().getConfig(graphQlOrangeConfigGroupName, "ql","");
        return GraphQlData.deserializeFromString(sign,content);
    }
}
