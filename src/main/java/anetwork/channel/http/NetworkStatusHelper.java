/*
 * Tracks the device's network kind in static state. startListener registers a connectivity
 * broadcast receiver once and runs an initial check, and each later broadcast queues a change task
 * on the task executor. checkNetworkStatus asks the connectivity service for the active network,
 * maps a mobile subtype to a NetworkStatus and the APN extra info to netType, and queues a
 * StatusChangeTask only when the status differs from before. The query, proxy and Wi-Fi helpers
 * answer from the cached status and netType, and isNetworkAvailable refreshes the cache in the
 * foreground when it says offline.
 */
package anetwork.channel.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import anet.channel.util.Pair;

import anetwork.channel.executor.Task;
import anetwork.channel.executor.TaskExecutor;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.xstate.NetworkClassEnum;
import mtopsdk.xstate.NetworkClassUtils;

/**
 * 网络状态追踪工具类，该类采用惰性策略：
 * <p>
 * <ul>
 * <li>启动监听：<p> 主动调用 startListener(Context) 进行监听;
 * <li>查询状态：<p> 根据当前前后台运行状态，必要时去系统取得状态更新;
 * <li>接受通知：<p> 系统发送通知时就更新状态.
 * </ul>
 */
public class NetworkStatusHelper {
	/**
	 * NONE is the starting value and the result for an unmapped mobile class; NO is set when
	 * nothing is connected or the class is NET_NO.
	 */
	public enum NetworkStatus {
		NONE, NO, GPRS, CDMA, EDGE, G3, G4, WIFI;

		/**
		 * 是否为 2G 网络
		 */
		public boolean is2G() {
			return this == GPRS || this == CDMA || this == EDGE;
		}

		public boolean isMobile() {
			return is2G() || this == G3 || this == G4;
		}

		/**
		 * 取得网络类型
		 */
		public String getType() {
			// The 2G kinds collapse to "2G"; WIFI, NO and NONE fall back to the enum name, so WIFI
			// gives "WIFI".
			return is2G() ? "2G" : (this == G3 ? "3G" : (this == G4 ? "4G" : toString()));
		}
	}

	/**
	 * Stays null until startListener succeeds; until then isNetworkConnected answers false.
	 */
	static Context appContext = null;
	/**
	 * APN-derived name on mobile networks and the empty string on Wi-Fi; a mobile network that
	 * reports no extra info leaves the previous value in place.
	 */
	private static String netType = "other";// 网络类型

	/**
	 * Volatile so that query methods on other threads see the latest value written by
	 * checkNetworkStatus.
	 */
	static volatile NetworkStatus status = NetworkStatus.NONE;// 网络状态
	private static boolean listenerStarted = false;

	/**
	 * isIpRequest returns this flag on a mobile cmwap network instead of running the proxy check.
	 */
	public static boolean isCMWapIpRequest = true;


	/**
	 * 启动网络状态监听
	 * 
	 * @param context
	 */
	public static synchronized void startListener(Context context) {

		// Because the method is synchronized and the flag is set first, repeated calls register
		// the receiver only once; a null context leaves the flag false, so a later call can still
		// start.
		if (listenerStarted || context == null) {
			return;
		}

		listenerStarted = true;

		registerConnectivityReceiver(context);

		// 检测当前网络状态
		checkNetworkStatus(context);

		appContext = context;
	}

	private static BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

	      // The status check does not run inside onReceive; it is queued on the task executor
	      // along with the receiver and the context.
	      @Override
	      public void onReceive(final Context context, Intent intent) {
	    	  	// 交给任务线程处理网络变化
		    	TaskExecutor.sendTask(new Task(new ConnectivityChangeTask(this, context)));
		}
	};

	/**
	 * 获得网络状态。
	 */
    public static NetworkStatus getStatus(){
        return status;
    }


	/**
	 * 检查是否有可用的网络（Wifi、3G、2G、4G）
	 */
	public static boolean isNetworkAvailable() {
        boolean isNetworkAvailable = false;
        // In the background the system is asked on every call and the cache is left alone; in the
        // foreground a cached online status is trusted, while a cached offline status triggers a
        // system query that also refreshes the cache when a connection is found.
        if(mtopsdk.xstate.AppState.isAppBackground()){
            isNetworkAvailable = isNetworkConnected();
        }else{
            if(status == NetworkStatus.NO || status == NetworkStatus.NONE){
                if(isNetworkConnected()){
                    isNetworkAvailable = true;
                    checkNetworkStatus(appContext);
                }else{
                    isNetworkAvailable = false;
                }
            }else{
                isNetworkAvailable =  true;
            }
        }
        return isNetworkAvailable;
    }

    /**
     * 当前设备是否联网
     * @return 联网成功返回ture，否则返回false
     */
    public static boolean isNetworkConnected(){
        // Without the context that startListener sets, the connectivity service cannot be reached.
        if(appContext ==null){
            return false;
        }
        try{
            ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo connectionInfo = connectivityManager.getActiveNetworkInfo();
            if(connectionInfo !=null){
                return connectionInfo.isConnected();
            }else {
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

	/**
	 * 获得网络类型
	 */
	public static String getNetType() {
		return netType;
	}

	/**
	 * 是否使用代理
	 */
	public static boolean isProxy() {
		// WIFI代理
		return status == NetworkStatus.WIFI && getWifiProxy() != null ||
		// 移动网络代理或WAP
				status.isMobile() && (HttpGlobalConfig.getHttpProxy() != null || netType.contains("wap"));
	}

	/**
	 * 是否是直接访问服务器的IP地址，如果是返回true，否则返回false
	 */
	public static boolean isIpRequest() {
		// On a mobile cmwap network the configurable flag decides; otherwise a request counts as
		// direct exactly when no proxy is in use, so Wi-Fi with http.proxyHost set gives false.
		return (status.isMobile() && netType.equals("cmwap")) ? isCMWapIpRequest : !isProxy();
	}



	/**
	 * 取得代理方式
	 */
	public static String getProxyType() {
		// Checked in priority order: a Wi-Fi proxy gives "proxy", a mobile wap APN gives "wap"
		// even if an HTTP proxy is configured, a mobile network with a configured proxy gives
		// "auth", and anything else gives "".
		return status == NetworkStatus.WIFI && getWifiProxy() != null ? "proxy" : (status.isMobile() && netType.contains("wap") ? "wap"
				: (status.isMobile() && HttpGlobalConfig.getHttpProxy() != null ? "auth" : ""));
	}

	private static void registerConnectivityReceiver(Context context) {

		if (context == null) {
			return;
		}

		// Locks on the same context object that checkNetworkStatus locks around its system query;
		// registration errors are printed and swallowed.
		synchronized (context) {

			IntentFilter counterActionFilter = new IntentFilter();
			counterActionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			try {
				context.registerReceiver(connectivityReceiver, counterActionFilter);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public static void checkNetworkStatus(final Context context) {

		try {

			//逻辑依赖，先转存当前网络状态
			NetworkStatus nwStatus = status;

			if (context == null) {
				return;
			}

			NetworkInfo networkInfo = null;
			synchronized (context) {

				ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

				try {
					// Any error from the connectivity service is swallowed and leaves networkInfo
					// null, which makes the status NO below.
					networkInfo = conn != null ? conn.getActiveNetworkInfo() : null;
				} catch (Throwable e) {

				}

			}

			if (networkInfo != null && networkInfo.isConnected()) {

				// A connected network that is neither mobile nor Wi-Fi leaves both status and
				// netType unchanged.
				if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

					int subType = networkInfo.getSubtype();

					// The 2G branch needs the raw subtype as well as the class to tell CDMA and
					// EDGE apart.
					NetworkClassEnum networkClassEnum = NetworkClassUtils.getNetworkClass(subType);
					switch (networkClassEnum) {
					case NET_NO:
						status = NetworkStatus.NO;
						break;
					case NET_2G:
						// Every 2G subtype other than CDMA and EDGE counts as GPRS.
						if (subType == TelephonyManager.NETWORK_TYPE_CDMA) {
							status = NetworkStatus.CDMA;
						} else if (subType == TelephonyManager.NETWORK_TYPE_EDGE) {
							status = NetworkStatus.EDGE;
						} else {
							status = NetworkStatus.GPRS;
						}
						break;
					case NET_3G:
						status = NetworkStatus.G3;
						break;
					case NET_4G:
						status = NetworkStatus.G4;
						break;
					default:
						status = NetworkStatus.NONE;
						break;
					}

					// The extra info holds the APN name, which is lower-cased and matched by
					// substring with the wap names tested before the net names: "CMWAP" gives
					// "cmwap", and any other non-empty value gives "other".
					String netTypeTemp = networkInfo.getExtraInfo();
					if (null != netTypeTemp && !TextUtils.isEmpty(netTypeTemp)) {
						netTypeTemp = netTypeTemp.toLowerCase();

						if (netTypeTemp.contains("cmwap")) {
							netType = "cmwap";
						} else if (netTypeTemp.contains("uniwap")) {
							netType = "uniwap";
						} else if (netTypeTemp.contains("3gwap")) {
							netType = "3gwap";
						} else if (netTypeTemp.contains("ctwap")) {
							netType = "ctwap";
						} else if (netTypeTemp.contains("cmnet")) {
							netType = "cmnet";
						} else if (netTypeTemp.contains("uninet")) {
							netType = "uninet";
						} else if (netTypeTemp.contains("3gnet")) {
							netType = "3gnet";
						} else if (netTypeTemp.contains("ctnet")) {
							netType = "ctnet";
						} else {
							netType = "other";
						}
					}

				} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

					status = NetworkStatus.WIFI;
					// Clearing netType on Wi-Fi means the "wap" checks in isProxy and getProxyType
					// cannot match while on Wi-Fi.
					netType = "";

				}

			} else {
				status = NetworkStatus.NO;
			}

			// Compared with the value saved at entry: going from WIFI to NO queues one
			// StatusChangeTask, and a repeat check that still finds NO queues nothing.
			if (nwStatus != status) {
				dispatchStatus(status);
			}

		} catch (Exception e) {
			TBSdkLog.e("ANet.NetworkStatusHelper","checkNetworkStatus failed", e);
		}

	}

	private static void dispatchStatus(NetworkStatus status) {

		// The change is passed to the task executor, so notification does not happen on the
		// calling thread.
		TaskExecutor.sendTask(new Task(new StatusChangeTask(status)));
	}

	@SuppressWarnings("deprecation")
	public static Pair<String, Integer> getWifiProxy() {

		Pair<String, Integer> kv = null;

		// Only Wi-Fi is checked. Before Honeycomb the android.net.Proxy defaults are read; later,
		// the http.proxyHost and http.proxyPort system properties are used, and a missing or
		// non-numeric port makes parseInt throw NumberFormatException, which yields null.
		if (status == NetworkStatus.WIFI) {

			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {

				String host = android.net.Proxy.getDefaultHost();

				int port = android.net.Proxy.getDefaultPort();

				if (host != null) {
					kv = Pair.makePair(host, port);
				}

			} else {

				try {

					String host = System.getProperty("http.proxyHost");
					if (!StringUtils.isEmpty(host)) {
						kv = Pair.makePair(host, Integer.parseInt(System.getProperty("http.proxyPort")));
					}

				} catch (NumberFormatException e) {

				}
			}
		}

		return kv;
	}

	/**
	 * 获取wifi网络的BSSID
	 */
	public static String getWifiBSSID() {
		String wifiBssid = null;
		// Returns null unless the cached status is WIFI; appContext must already have been set by
		// startListener.
		if (status == NetworkStatus.WIFI) {
			WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
			if (null != wifiManager) {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (null != wifiInfo) {
					wifiBssid = wifiInfo.getBSSID();
				}
			}
		}
		return wifiBssid;
	}

	/**
	 * 获取wifi网络的SSID
	 */
	public static String getWifiSSID() {
		String wifiSSID = null;
		if (status == NetworkStatus.WIFI) {
			WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
			if (null != wifiManager) {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (null != wifiInfo) {
					wifiSSID = wifiInfo.getSSID();
				}
			}
		}
		return wifiSSID;
	}

	/**
	 * 获取网络状态的详细信息
	 */
	public static String getNetworkDetail() {

		// Any exception while building leaves the result null; the proxy host and port are added
		// only when a Wi-Fi proxy is found, so a mobile proxy shows only its type.
		String detail = null;

		try {

			StringBuilder detailBuilder = new StringBuilder(" Network detail: ");
			detailBuilder.append(" status=").append(getStatus()).append(" type=").append(getNetType());

			if (status == NetworkStatus.WIFI) {
				detailBuilder.append(" BSSID=").append(getWifiBSSID());
				detailBuilder.append(" SSID=").append(getWifiSSID());
			}

			if (isProxy()) {
				detailBuilder.append(" proxy=").append(getProxyType());
				Pair<String, Integer> proxy = getWifiProxy();
				if (proxy != null) {
					detailBuilder.append(" proxyHost=").append(proxy.first);
					detailBuilder.append(" proxyPort=").append(proxy.second);
				}

			}

			detailBuilder.append(" ");

			detail = detailBuilder.toString();

		} catch (Exception e) {

		}

		return detail;
	}

}
