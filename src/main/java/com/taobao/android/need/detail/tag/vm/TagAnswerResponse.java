/*
 * Response wrapper whose getData narrows the return type to TagAnswerDTO, backed by its own field
 * that setData fills.
 */
package com.taobao.android.need.detail.tag.vm;

import com.taobao.android.need.basic.listcomponent.mtop.Response;

public class TagAnswerResponse extends Response {

    @Override
    public TagAnswerDTO getData() {
        return data;
    }

    public void setData(TagAnswerDTO data) {
        this.data = data;
    }

    private TagAnswerDTO data;
}
