/*
 * Binds the generic CommonResponse wrapper to BrandDiscoverDTO as its payload type.
 */
package com.taobao.android.need.offerlist.vm;

import com.taobao.android.need.basic.listcomponent.mtop.CommonResponse;

public class BrandDiscoverResponse extends CommonResponse<BrandDiscoverDTO> {
}
