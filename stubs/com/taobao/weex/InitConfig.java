// Stand-in for the Weex engine's init options (the Weex engine is not served).
package com.taobao.weex;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;

public class InitConfig {
    private IWXImgLoaderAdapter imgAdapter;

    public IWXImgLoaderAdapter getImgAdapter() {
        return imgAdapter;
    }

    public static class Builder {
        private IWXImgLoaderAdapter imgAdapter;

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            this.imgAdapter = adapter;
            return this;
        }

        public InitConfig build() {
            InitConfig config = new InitConfig();
            config.imgAdapter = imgAdapter;
            return config;
        }
    }
}
