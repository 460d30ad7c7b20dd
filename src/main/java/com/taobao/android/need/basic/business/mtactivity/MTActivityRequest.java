/*
 * Parameters of the data fetch call, which needs neither ecode nor session. dataID defaults to 0
 * but is a boxed Long, so it can be null.
 */
package com.taobao.android.need.basic.business.mtactivity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MTActivityRequest implements IMTOPDataObject {

    public String API_NAME = "mtop.mt.coreservice.getData";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    public Long dataID = 0l;

}
