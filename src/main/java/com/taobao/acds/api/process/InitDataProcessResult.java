package com.taobao.acds.api.process;

import com.taobao.acds.api.process.domain.ACDSInitDataItem;

import java.util.List;

/**
 * What an app-side init-data processor produced, as handed back through SyncRequestManager.
 */
public class InitDataProcessResult {

	public boolean success;

	public List<ACDSInitDataItem> dataItems;

	public InitDataProcessResult() {
	}

	public InitDataProcessResult(InitDataResult result) {
		if (result != null) {
			this.success = result.success;
			this.dataItems = result.dataItems;
		}
	}
}
