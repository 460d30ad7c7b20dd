package com.taobao.android.need.brandbpulist.vm;

import com.taobao.android.need.basic.listcomponent.mtop.CommonResponse;

/**
 * Binds CommonResponse to BrandBpuDTO as its payload type.
 */
public class BrandBpuResponse extends CommonResponse<BrandBpuDTO> {
}
