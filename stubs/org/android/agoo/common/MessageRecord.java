// Stand-in for the push client's message record (org.android.agoo.common.MessageRecord): one
// message's id, status and source, as reported to the push gateway.
package org.android.agoo.common;

public class MessageRecord {
    public String messageId;
    public String msgStatus;
    public String source;
}
