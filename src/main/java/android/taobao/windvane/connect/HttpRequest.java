package android.taobao.windvane.connect;

/**
 * A download request of the hybrid container: the URL to fetch.
 */
public class HttpRequest {
    private final String url;

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "HttpRequest{url=" + url + "}";
    }
}
