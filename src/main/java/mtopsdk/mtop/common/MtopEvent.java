package mtopsdk.mtop.common;

/**
 * Base of the events handed to MTOP request listeners.
 */
public class MtopEvent {
    public String seqNo;

    public String getSeqNo() {
        return seqNo;
    }
}
