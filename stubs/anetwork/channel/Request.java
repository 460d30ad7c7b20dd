// Stand-in for the network library's request (outside library; its hosts can't be reached here).
package anetwork.channel;

public interface Request {
    String getURL();

    void setFollowRedirects(boolean follow);

    void addHeader(String name, String value);

    java.util.Map<String, String> getHeaders();
}
