/*
 * Reads a GraphQL definition from an app asset file, whose name is built from the namespace and
 * id, and deserializes its text into GraphQlData. A single lazily created instance is shared.
 */
package com.taobao.android.tqlsdk.adapter.asset;

import com.taobao.android.tqlsdk.context.GlobalContext;
import com.taobao.android.tqlsdk.core.loader.GraphQlLoader;
import com.taobao.android.tqlsdk.core.task.GraphQlData;
import com.taobao.android.tqlsdk.service.fetchql.keys.GraphQlNames;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 从 asset 文件中加载 GraphQl 数据
 */
public class AssetQlLoader implements GraphQlLoader {
    private static class InstanceHolder {
        private static final AssetQlLoader INSTANCE = new AssetQlLoader();
    }

    private AssetQlLoader() {
    }

    public static AssetQlLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public GraphQlData loadQl(String namespace, String qlId) {
        return loadFromAssets(GraphQlNames.getGraphQlAssetsFileName(namespace, qlId));
    }

    /**
     * 从asset文件加载ql
     * @param fileName 文件名
     * @return QlData
     */
    private GraphQlData loadFromAssets(String fileName) {
        InputStream inputStream = null;
        BufferedReader reader = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // The context must have been set through GlobalContext first; otherwise a
            // NullPointerException is thrown, and the IOException handler does not catch it.
            if (GlobalContext.getContext() != null) {
                inputStream = GlobalContext.getContext().getAssets().open(fileName);
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String s;
                while ((s = reader.readLine()) != null) {
                    // Each line gets a CRLF appended, so a two-line file "a","b" becomes
                    // "a\r\nb\r\n".
                    stringBuilder.append(s + "\r\n");
                }
                return GraphQlData.deserializeFromString(stringBuilder.toString());
            } else {
                throw new NullPointerException("Context can't be null! Please initiate it by GraphQlManager.init()!");
            }
        } catch (IOException e) {
            // On a read failure the method falls through and deserializes whatever text was read
            // so far, possibly an empty string.
            e.printStackTrace();

        } finally {
            try {
                // Both streams are closed on every path, including after the early return inside
                // the try.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return GraphQlData.deserializeFromString(stringBuilder.toString());
    }
}
