// Stand-in for the network library's client (outside; the CDN and gateway hosts can't be reached
// here): every request answers status -100, "no network", with no body.
package anetwork.channel.degrade;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import anetwork.channel.Request;
import anetwork.channel.Response;

public class DegradableNetwork {

    public DegradableNetwork(Context context) {
    }

    public Response syncSend(final Request request, Object context) {
        return new Response() {
            @Override
            public int getStatusCode() {
                return -100;
            }

            @Override
            public byte[] getBytedata() {
                return null;
            }

            @Override
            public String getDesc() {
                return "no network: " + (request == null ? null : request.getURL());
            }

            @Override
            public Map<String, List<String>> getConnHeadFields() {
                return Collections.emptyMap();
            }
        };
    }
}
