package mtopsdk.mtop.common;

/**
 * Marker for every listener that can be attached to an MTOP request.
 */
public interface MtopListener {
}
