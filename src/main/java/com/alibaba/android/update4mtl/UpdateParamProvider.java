package com.alibaba.android.update4mtl;

/**
 * Extra parameters of an update check (param_user_id, param_brand, param_city, param_locale,
 * param_model).
 */
public interface UpdateParamProvider {
    String getParam(String key);
}
