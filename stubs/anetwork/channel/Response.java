// Stand-in for the network library's response (outside library).
package anetwork.channel;

import java.util.List;
import java.util.Map;

public interface Response {
    int getStatusCode();

    byte[] getBytedata();

    String getDesc();

    Map<String, List<String>> getConnHeadFields();
}
