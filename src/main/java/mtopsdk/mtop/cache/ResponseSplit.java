package mtopsdk.mtop.cache;

/**
 * One batch of a response that a CacheResponseSplitListener cut into several.
 */
public class ResponseSplit {
}
