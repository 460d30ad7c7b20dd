/*
 * Parameters of the feedback call: its API name, version, and ecode and session flags as public
 * fields, plus the feedback text, which is null until set.
 */
package com.taobao.android.need.basic.business.feedback;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FeedbackRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.need.user.submitFeedback";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;

    public String feedback = null;
}
