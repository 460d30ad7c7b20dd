package android.taobao.windvane.cache;

/**
 * One URL cache rule: URLs matching the pattern are served from the cache for maxAge seconds.
 */
public class CacheRule {
    public String pattern;
    public long maxAge;
}
