/*
 * A ParcelableFuture whose target future can be swapped while callers hold it;
 * DegradableNetworkDelegate points it at the SPDY future and, on degrade, refreshes it to the HTTP
 * future. get waits on the current delegate and, if a refresh happened meanwhile, waits again on
 * the new one. isDone, cancel and isCancelled forward to the delegate and return false when it is
 * null or throws.
 */
package anetwork.channel.degrade;

import android.os.RemoteException;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;

import mtopsdk.common.util.TBSdkLog;

public class FutureResult extends ParcelableFuture.Stub {

	public ParcelableFuture delegate;
    /**
     * Volatile so that a refresh made from a callback thread is seen by a thread blocked in get.
     */
    volatile boolean delegateRefreshed = false;
	
	private static final String TAG = "ANet.FutureResult";
	
	public FutureResult(ParcelableFuture future) {
		delegate = future;
	}
	
	public void setDelegate(ParcelableFuture future) {
		delegate = future;
	}
	
    public void refreshDelegate(ParcelableFuture future) {
    	TBSdkLog.i(TAG, "[refreshDelegate]");
        setDelegate(future);
        delegateRefreshed = true;
    }

	@Override
	public NetworkResponse get(long timeout) throws RemoteException {

		NetworkResponse response = null;
        if (delegate == null)
            return response;
        response = delegate.get(timeout);
        // If degrade swapped the delegate during the wait, the flag is cleared and get recurses on
        // the HTTP future with the full timeout again; with a timeout of 20000 the total wait can
        // reach 40000 ms.
        if (!delegateRefreshed) {
            // do-nothing;
        } else {
            delegateRefreshed = false;
            response = this.get(timeout);
        }
        return response;
	}

	@Override
	public boolean isDone() {
        boolean bResult = false;
        if (delegate != null) {
            try {
				bResult = delegate.isDone();
			} catch (Exception e) {
				// ignore
			}
        }
        return bResult;
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		boolean bResult = false;
		if (delegate != null) {
			try {
				// Cancels only the current delegate; a RemoteException yields false.
				bResult = delegate.cancel(mayInterruptIfRunning);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return bResult;
	}

	@Override
	public boolean isCancelled() {
		boolean bResult = false;
		if (delegate != null) {
			try {
				bResult = delegate.isCancelled();
			} catch (Exception e) {
				// ignore
			}
		}
		return bResult;
	}	

}
