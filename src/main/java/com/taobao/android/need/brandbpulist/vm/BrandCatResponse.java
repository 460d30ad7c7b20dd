package com.taobao.android.need.brandbpulist.vm;

import com.taobao.android.need.basic.listcomponent.mtop.CommonResponse;

/**
 * Binds CommonResponse to BrandCatDTO as its payload type.
 */
public class BrandCatResponse extends CommonResponse<BrandCatDTO> {
}
