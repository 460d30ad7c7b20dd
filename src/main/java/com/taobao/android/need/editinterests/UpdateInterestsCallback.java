/*
 * Reports the result of saving interests: a successful response shows a success toast and closes
 * the edit screen, while a failed response or an RPC error shows a failure toast and leaves the
 * screen open with its edits, so the user can try again.
 */
package com.taobao.android.need.editinterests;

import android.widget.Toast;

import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCBizCallback;
import com.taobao.android.need.R;
import com.taobao.need.acds.response.NeedUserResponse;

class UpdateInterestsCallback extends ACDSRPCBizCallback<NeedUserResponse> {
    final EditInterestsActivity activity;

    UpdateInterestsCallback(EditInterestsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NeedUserResponse response) {
        handleResponse(response);
    }

    public void handleResponse(NeedUserResponse response) {
        if (response.isSuccess()) {
            Toast.makeText(this.activity, R.string.update_succeeded, Toast.LENGTH_SHORT).show();
            this.activity.finish();
        } else {
            Toast.makeText(this.activity, R.string.update_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(ACDSError e) {
        Toast.makeText(this.activity, R.string.update_failed, Toast.LENGTH_SHORT).show();
    }
}
