/*
 * Generic base for paged list requests. A subclass builds the request, sends it through a callback
 * it creates, and turns each response into items. onResponse records whether the page was the last
 * one, lets the subclass update its state from the request and response, stores the parsed items,
 * and then notifies the listener. Errors only notify the listener. refresh runs prepareRequest
 * before sending, while sendRequest sends the current request unchanged.
 */
package com.taobao.android.need.basic.listmvvm;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;

import java.io.Serializable;
import java.util.List;

public abstract class BaseListBiz<RequestClass extends Serializable, ResponseClass
        extends Serializable, ItemClass extends Serializable> {
    protected RequestClass request;
    private boolean lastPage = false;
    private boolean responseNull;
    private List<ItemClass> items;

    private ACDSRPCBizCallback<ResponseClass> callback;
    private BizListener listener;

    /**
     * createCallback runs inside the base constructor, before subclass field initializers, so an
     * implementation must not depend on subclass fields.
     */
    public BaseListBiz() {
        callback = createCallback();
        callback.setSerializeType(1);
        callback.setMainLoopCallback();
    }

    public void setListener(BizListener listener) {
        this.listener = listener;
    }

    public void setRequest(RequestClass request) {
        this.request = request;
    }

    public RequestClass getRequest() {
        return this.request;
    }

    protected abstract ACDSRPCBizCallback<ResponseClass> createCallback();

    /**
     * Drops the request and callback, while items and the listener are kept; a later sendRequest
     * or refresh would pass null to the subclass.
     */
    public void release() {
        this.request = null;
        this.callback = null;
    }


    /**
     * A null response sets responseNull but keeps the previous items and lastPage, and the
     * listener still gets onSuccess, so consumers tell the two cases apart with isResponseNull.
     */
    public void onResponse(ResponseClass response) {
        if (response != null) {
            responseNull = false;
            this.lastPage = isLastPage(response);
            handleResponse(this.request, response);
            this.items = parseItems(response);
        } else {
            responseNull = true;
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void handleError(ACDSError error) {
        if (listener != null) {
            listener.onError();
        }
    }

    protected abstract void handleResponse(RequestClass request, ResponseClass response);

    protected abstract boolean isLastPage(ResponseClass response);

    protected abstract List<ItemClass> parseItems(ResponseClass response);

    public void sendRequest() {
        doRequest(request, callback);
    }

    /**
     * Unlike sendRequest, refresh lets the subclass reset the request first, for example back to
     * the first page, before sending it.
     */
    public void refresh() {
        prepareRequest(request);
        doRequest(request, callback);
    }

    protected abstract void prepareRequest(RequestClass request);

    protected abstract void doRequest(RequestClass request, ACDSRPCBizCallback<ResponseClass> callback);

    protected boolean isLastPage() {
        return lastPage;
    }

    protected boolean isResponseNull() {
        return responseNull;
    }

    public List<ItemClass> getItems() {
        return items;
    }

    protected interface BizListener {
        void onSuccess();

        void onError();
    }
}
