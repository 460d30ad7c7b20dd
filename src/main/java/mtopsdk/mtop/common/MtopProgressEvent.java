package mtopsdk.mtop.common;

/**
 * Download progress of an MTOP response body: size bytes of total received so far.
 */
public class MtopProgressEvent extends MtopEvent {
    private final String desc;
    private final int size;
    private final int total;

    public MtopProgressEvent(String desc, int size, int total) {
        this.desc = desc;
        this.size = size;
        this.total = total;
    }

    public String getDesc() {
        return desc;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }
}
