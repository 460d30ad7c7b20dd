/*
 * Translates between A&N network types and mtop SDK types. An outgoing ANRequest is copied field
 * by field into a fresh MtopRequest. An MtopResponse is turned into an ANResponseBuilder tagged
 * "mtop", with its multi-value headers flattened to one value per name.
 */
package com.alibaba.android.anynetwork.plugin.allinone.converter;

import com.alibaba.android.anynetwork.core.ANRequest;
import com.alibaba.android.anynetwork.core.ANResponseBuilder;
import com.alibaba.android.anynetwork.plugin.allinone.IAllInOneConverter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * All in one converter implementation of mtop going way.
 */
public class MtopConverter implements IAllInOneConverter {

    @Override
    public MtopRequest convertANRequest2MtopRequest(ANRequest anRequest) {
        MtopRequest mtopRequest = new MtopRequest();
        String apiName = anRequest.getApiName();
        String version = anRequest.getApiVersion();
        String data = anRequest.getApiData();
        boolean needEcode = anRequest.isNeedEcode();

        mtopRequest.setApiName(apiName);
        mtopRequest.setData(data);
        mtopRequest.setNeedEcode(needEcode);
        mtopRequest.setVersion(version);

        return mtopRequest;
    }

    /**
     * The result code is fixed at 0 and success comes only from isApiSuccess. The numeric response
     * code becomes a decimal string, for example 200 gives "200". Data is null when the response
     * has no JSON object.
     */
    @Override
    public ANResponseBuilder convertMtopResponse2ANResponse(MtopResponse mtopResponse) {
        // convert mtop response to A&N response data structure.
        return new ANResponseBuilder().networkType("mtop").resultCode(0).success(mtopResponse.isApiSuccess())
                .responseCode((new Long(mtopResponse.getResponseCode())).toString())
                .data(mtopResponse.getDataJsonObject() == null ? null : mtopResponse.getDataJsonObject().toString())
                .byteData(mtopResponse.getBytedata())
                .headers(toSingleValueHeaders(mtopResponse.getHeaderFields()));
    }

    /**
     * Convert list value header map to single value header map.
     */
    private Map<String,String> toSingleValueHeaders(Map<String, List<String>> headerField){
        // A null header map yields null, not an empty map, so the builder receives null headers.
        if(headerField == null){
            return null;
        }else {
            Map<String,String> resultMap = new HashMap<String, String>();
            for(Map.Entry<String,List<String>> entry: headerField.entrySet()){
                // Null entries are skipped. A null key, if present, is kept because HashMap
                // accepts it.
                if(entry!=null){
                    List<String> valueList =entry.getValue();
                    // Only the first value of each header is kept: a name with values ["a","b"]
                    // maps to "a", and a name with a null or empty list maps to null.
                    if(valueList!=null&&valueList.size()>0){
                        resultMap.put(entry.getKey(),valueList.get(0));
                    }else{
                        resultMap.put(entry.getKey(),null);
                    }
                }
            }
            return resultMap;
        }
    }

}
