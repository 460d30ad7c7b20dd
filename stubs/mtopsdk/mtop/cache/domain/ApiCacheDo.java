// Stand-in for the MTOP client's per-API cache setting (outside library).
package mtopsdk.mtop.cache.domain;

public class ApiCacheDo implements java.io.Serializable {
    public String api;
    public String v;
}
