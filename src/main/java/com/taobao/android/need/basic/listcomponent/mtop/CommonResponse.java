/*
 * Generic network response whose data wraps one typed response object alongside the inherited
 * success flag; getData is overridden to return that typed wrapper.
 */
package com.taobao.android.need.basic.listcomponent.mtop;

public abstract class CommonResponse<DTO> extends Response {
    private ResponseData<DTO> data;

    @Override
    public ResponseData<DTO> getData() {
        return data;
    }

    public void setData(ResponseData<DTO> data) {
        this.data = data;
    }

    public static class ResponseData<DTO> extends CommonData {
        public DTO response;
    }
}
