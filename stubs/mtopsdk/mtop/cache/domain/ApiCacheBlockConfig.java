// Stand-in for the MTOP client's cache-block configuration entry (outside library): where the
// block's configuration is fetched from and its version.
package mtopsdk.mtop.cache.domain;

public class ApiCacheBlockConfig implements java.io.Serializable {
    public String url;
    public String v;
}
