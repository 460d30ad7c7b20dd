/*
 * Parameters of the interaction remove call. It carries the same three type codes and the target
 * id as the add request, but no account or target details.
 */
package com.taobao.android.need.basic.business.interact;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class InteractRemoveRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.cybertron.interact.interact.remove";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;

    public long interactType = 0;
    public long subType = 0;
    public long targetId = 0;
    public long targetType = 0;
}
