/*
 * Keeps per-bizId traffic counts from TrafficStatsCounter across restarts, tied to a GMT+8
 * calendar day. The constructor records today's date, reads the persist threshold and starts a
 * background restore, while persistTrafficStats starts a background save; both run through
 * StatsSyncTask. A date item in the config store marks the day of the saved snapshot, which is a
 * serialized object named "trafficStats" in the files directory. When that stored date differs
 * from today, the saved counts go to the uploader instead of being merged back into the counter.
 */
package anetwork.channel.traffic;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.Time;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.ConfigStoreManager;
import mtopsdk.common.util.MtopUtils;
import mtopsdk.common.util.RemoteConfig;
import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

public class TrafficStatistics {

	/**
	 * 记录流量数据的作用域（one day）.
	 */
	private String dateStr;

	/**
	 * 流量信息上报器
	 */
	private IUploadTrafficStats uploader;

	/**
	 * Application context, used for the config store and the files directory.
	 */
	private Context context;
	private ConfigStoreManager configStoreManager = ConfigStoreManager.getInstance();

	/**
	 * 持久化流量信息的阀值，由远程配置刷新
	 */
	public static int PERSIST_TRAFFIC_THRESHOLD = 30;

	/**
	 *
	 * @param context requires not null
	 */
	public TrafficStatistics(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("[TrafficStatistics] mContext can not be null.");
		}
		// The application context is kept rather than the caller's, so this long-lived object does
		// not hold a shorter-lived context.
		this.context = context.getApplicationContext();
		this.uploader = new TrafficStatsUploader();
		// Must be set before the restore starts, because recoverStats compares the stored date
		// against it.
		this.dateStr = this.currentDateStr();
		refreshThreshold();
		// false makes the background task restore counts instead of saving them.
		new StatsSyncTask().execute(false);
	}

	/**
	 * 异步持久化流量信息。
	 */
	public void persistTrafficStats() {
        // true makes the task run persistStats off the calling thread.
        new StatsSyncTask().execute(true);
	}

	/**
	 * Serializable snapshot: counts per bizId plus the day they belong to.
	 */
	static class TrafficStatsDO implements Serializable {
		/**
		 * 与bizId绑定的流量次数统计信息,由
		 * bizId和对应的计数信息构成的MAP
		 *
		 */
		public Map<String, Long> bizIdDomainStats = null;

		private String dateStr;

		public TrafficStatsDO() {
		}

		public String getDataStr() {
			return this.dateStr;
		}

		public void setDataStr(String dateStr) {
			this.dateStr = dateStr;
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("TrafficStatsDO [");
			builder.append(" dateStr=").append(this.dateStr);
			builder.append(", bizIdDomainStats=").append(this.bizIdDomainStats);
			builder.append("]");
			return builder.toString();
		}

		/**
		 * True only with a non-blank date and a non-empty map, so a snapshot with no counts is not
		 * valid.
		 */
		public boolean isValid() {
			return StringUtils.isBlank(this.dateStr) == false && this.bizIdDomainStats != null && this.bizIdDomainStats.isEmpty() == false;
		}
	}


	/**
	 * 进行流量信息上传处理的handler
	 */
	interface IUploadTrafficStats {
		void upload(TrafficStatsDO tsdo);
	}

	class StatsSyncTask extends AsyncTask<Boolean, Integer, Void> {

		@Override
		protected Void doInBackground(Boolean... params) {
			try {
				// Any exception from either path is caught and dropped, so a failed save or
				// restore ends silently.
				if (params[0]) {
					persistStats();
				}
				else {
					recoverStats();
				}
			}
			catch (Exception e) {
			}
			return null;
		}
	}


	/**
	 * persist the traffic statistics data; uploads the previous day's data when the date has changed.
	 */
	private void persistStats() {
			TBSdkLog.d("ANet.TrafficStatistics", "[persistTrafficStatsTask] called");
			// The date is re-read on each save, so a day change since construction is noticed
			// here.
			this.dateStr = currentDateStr();
			Map<String, Long> tempMap = new HashMap<String, Long>();
			// Copies plain counts out of the counter's value objects so the snapshot can be
			// serialized.
			for (Map.Entry<String, TrafficStatsCounter.CounterValue> entry : TrafficStatsCounter.getTrafficStatsMap().entrySet()) {
				tempMap.put(entry.getKey(), entry.getValue().getCount());
			}
			TrafficStatsDO tsdo = new TrafficStatsDO();
			tsdo.bizIdDomainStats = tempMap;
			String oldDateStr = configStoreManager.getConfigItem(context, "MtopConfigStore", "TRAFFIC_STATS_STORE.", "ITEM_DATE_STR");
			// Day rolled over: the stored date moves to today and the counter is reset, but
			// tempMap already holds the old day's counts, which are uploaded under the old date.
			if (StringUtils.isNotBlank(oldDateStr) && oldDateStr.equals(this.dateStr) == false) {
				configStoreManager.saveConfigItem(context, "MtopConfigStore", "TRAFFIC_STATS_STORE.", "ITEM_DATE_STR", this.dateStr);
				TrafficStatsCounter.reset();
				tsdo.setDataStr(oldDateStr);
				uploadStats(tsdo);
			}
			else {
				tsdo.setDataStr(this.dateStr);
				// First save ever: nothing is stored yet, so today is recorded.
				if (StringUtils.isBlank(oldDateStr)) {
					configStoreManager.saveConfigItem(context, "MtopConfigStore", "TRAFFIC_STATS_STORE.", "ITEM_DATE_STR", this.dateStr);
				}
			}
			// Written in both branches, so after a rollover the file holds the uploaded old-day
			// counts tagged with the old date.
			MtopUtils.writeObject(tsdo, context.getFilesDir(), "trafficStats");

			refreshThreshold();
	}

	/**
	 * recover the persisted traffic statistics data, or upload it when it belongs to another day.
	 */
	private void recoverStats() {
			TBSdkLog.d("ANet.TrafficStatistics", "[recoveryTrafficStatsTask] called");
			// A blank stored date means no snapshot was ever saved, so there is nothing to
			// restore.
			String oldDateStr = configStoreManager.getConfigItem(context, "MtopConfigStore", "TRAFFIC_STATS_STORE.", "ITEM_DATE_STR");

			if (StringUtils.isBlank(oldDateStr)) {
				return;
			}

			if (oldDateStr.equals(this.dateStr) == false) {
				configStoreManager.saveConfigItem(context, "MtopConfigStore", "TRAFFIC_STATS_STORE.", "ITEM_DATE_STR", this.dateStr);
			}

			TrafficStatsDO tsdo = null;
			try {
				tsdo = (TrafficStatsDO) MtopUtils.readObject(context.getFilesDir(), "trafficStats");
			}
			catch (Exception e) {

				TBSdkLog.e("ANet.TrafficStatistics", "[recoveryTrafficStats] deserialization trafficStatsDO error. ---" + e.toString());
			}
			// Another day: the stale snapshot is uploaded, not merged; same day: each saved count
			// is added back, skipping entries that fail.
			if (tsdo != null) {
				if (oldDateStr.equals(this.dateStr) == false) {
					uploadStats(tsdo);
				}
				else if (tsdo.bizIdDomainStats != null) {
					for (Map.Entry<String, Long> entry : tsdo.bizIdDomainStats.entrySet()) {
						try {
							TrafficStatsCounter.addAndGet(entry.getKey(), entry.getValue());
						}
						catch (Exception e) {
							//IGNORE
						}
					}
				}

			}
	}



	private void uploadStats(TrafficStatsDO tsdo) {
		// Uploading is skipped when no uploader is set.
		if(this.uploader != null) {
			uploader.upload(tsdo);
		}
	}


	private void refreshThreshold() {
		// Overwrites the shared static threshold with the remote value.
		TrafficStatistics.PERSIST_TRAFFIC_THRESHOLD = RemoteConfig.getInstance().persistTrafficThreshold;
	}

	private String currentDateStr() {
		// Time months are 0-based, hence the +1, and fields are not zero-padded: month index 0 and
		// monthDay 5 give "...-1-5".
		Time t = new Time("GMT+8");
		t.setToNow();
		StringBuilder builder = new StringBuilder();
		builder.append(t.year).append("-").append(t.month + 1).append("-").append(t.monthDay);
		return builder.toString();
	}

}
