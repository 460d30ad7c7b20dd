/*
 * Parameters of the echo call, which needs no ecode or session; resultSize stays 0 unless set.
 */
package com.taobao.android.need.basic.business.timestamp;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SysEchoRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.sys.echo";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    public int resultSize = 0;
}
