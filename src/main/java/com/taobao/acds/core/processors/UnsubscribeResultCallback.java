/*
 * Passes an unsubscribe result on to the caller's callback after logging it. Any exception thrown
 * by that callback is caught and logged, so it never reaches the UnsubscribeProcessor code, or
 * SubscribeProcessor, that called this.
 */
package com.taobao.acds.core.processors;

import com.taobao.acds.core.processors.result.BizDataResult;
import com.taobao.acds.core.processors.result.ProcessResult;
import com.taobao.acds.utils.AcdsLogger;

final class UnsubscribeResultCallback implements AbstractProcessor.ProcessCallback
{
	final AbstractProcessor.ProcessCallback callback;

	UnsubscribeResultCallback(AbstractProcessor.ProcessCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void callback(ProcessResult result)
	{
		// The result must be a BizDataResult or the cast throws.
		dispatchResult((BizDataResult) result);
	}

	public void dispatchResult(BizDataResult result)
	{

		AcdsLogger.debug("ACDS-UnSubscribeProcessor",
				"unsubscribe DS re:" + result.success + " errorCode: "
						+ result.errorCode + " errorMsg: " + result.errorMsg, true,
				result.success);
		// Keeps an exception from the caller's callback from leaving doProcess, which
		// SubscribeProcessor calls in the middle of resubscribing.
		try
		{
			if (callback != null)
			{
				callback.callback(result);
			}
		}
		catch (Exception e)
		{
			AcdsLogger.error("ACDS-UnSubscribeProcessor",
					"unsubscribeDS callback exception ", e);
		}
	}
}
