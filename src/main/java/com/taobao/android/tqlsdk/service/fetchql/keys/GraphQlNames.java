/*
 * Builds lookup names by plain concatenation: dir "ql" with query "feed" gives "ql/feed.tql", and
 * biz "home" gives both memory key and config group "home_feed".
 */
package com.taobao.android.tqlsdk.service.fetchql.keys;

public class GraphQlNames {
    /**
     * 拼接Assets中TQL的文件名
     */
    public static String getGraphQlAssetsFileName(String dir, String query) {
        return dir + "/" + query + ".tql";
    }

    /**
     * 算出TQL在内存中的key值
     */
    public static String getGraphQlMemoryKey(String biz, String query) {
        return biz + "_" + query;
    }

    /**
     * 拼接OrangeConfig中的group值
     */
    public static String getGraphQlOrangeConfigGroupName(String biz, String query) {
        return biz + "_" + query;
    }
}
