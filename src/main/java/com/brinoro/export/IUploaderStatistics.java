package com.brinoro.export;

import java.util.Map;
import java.util.Set;

/**
 * Where the uploader registers its monitor points and commits their measures.
 */
public interface IUploaderStatistics {
    void onRegister(String module, String monitorPoint, Set<String> measures, Set<String> dimensions, boolean isCommitDetail);

    void onCommit(String module, String monitorPoint, Map<String, Double> measureMap, Map<String, String> dimensionMap);
}
