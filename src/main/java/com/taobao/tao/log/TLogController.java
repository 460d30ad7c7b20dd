/*
 * Decides for each log call whether a level and tag should be kept, using an on/off switch, a
 * global threshold, an optional per-module threshold map and an end time, and keeps these settings
 * in the default SharedPreferences. init restores them, but ignores the stored switch, level and
 * modules when the stored "tlog_version" does not match the app's build version. isLoggable reads
 * that state on every call. Once the end time has passed under autoClose, it narrows logging and
 * writes the narrower setting back to preferences. The single instance comes from getInstance, and
 * init must run first because preference writes and the encryption methods use the context it
 * stores.
 */
package com.taobao.tao.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.tao.log.cache.LogCache;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

import java.util.Map;

public class TLogController implements ITLogController{
	/**
	 * Per-module thresholds. When non-empty they replace logLevel in isLoggable, which looks up
	 * the lower-cased tag text before the first dot.
	 */
	private Map<String, LogLevel> moduleFilter;
	private String encryptKey;
	/**
	 * Global threshold used when moduleFilter is null or empty: a level passes when its index is
	 * not greater than this one's index.
	 */
	private LogLevel logLevel = LogLevel.E;
	/**
	 * Epoch milliseconds up to which non-error logging stays on under autoClose; init replaces the
	 * initial -1.
	 */
	private long endTime = -1;
	private boolean autoClose = true;
	private boolean openLog = false;
	/**
	 * True when no build version was stored or the stored one differs from the current one, so
	 * init keeps the defaults instead of the stored settings.
	 */
	private boolean configChanged = false;
	private Context context;

	public void init(Context context) {
		// The context is kept for later preference writes and security lookups, so null is
		// rejected up front.
		if (context == null){
			throw new RuntimeException("the context can not be null!");
		}
		this.context = context;
		SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(context);
		if (sharePref.contains("tlog_version")) {
			String tlogVersion = sharePref.getString("tlog_version", null);
			String curVersion = LogUtils.getAppBuildVersion(context);
			// A build version that cannot be read counts as a change, just like any mismatch with
			// the stored value.
			if (curVersion == null || !curVersion.equals(tlogVersion)) {
				configChanged = true;
			} else {
				configChanged = false;
			}
		} else {
			configChanged = true;
		}
		// 初始化app状态
		if (sharePref.contains("tlog_switch") && !configChanged) {
			// Read only when the version matched; otherwise openLog stays false until
			// openLog(true) is called.
			this.openLog = sharePref.getBoolean("tlog_switch", false);
			Log.i("TLog.TLogControler", "TLogControler init --> SharePreference get tlogswitch : " + openLog);
		}else {
			Log.v("TLog.TLogControler", "TLogControler init --> default params tlogSwitch : isOpenTLog -->" + openLog);
		}
		// 初始化日志级别
		if (sharePref.contains("tlog_level") && !configChanged) {
			String level = sharePref.getString("tlog_level", "ERROR");
			Log.i("TLog.TLogControler", "TLogControler init --> SharePreference get tloglevel : "+level);
			// Going through setLogLevel(String) also retunes the LogCache thread priority and the
			// native level.
			setLogLevel(level);
		}
		// 初始化日志模块名
		if (sharePref.contains("tlog_module") && !configChanged) {
			String tmlogModules = sharePref.getString("tlog_module", null);
			moduleFilter = LogUtils.makeModule(tmlogModules);
			Log.i("TLog.TLogControler", "TLogControler init --> SharePreference get tlogModule : "+tmlogModules);
		}else{
			Log.i("TLog.TLogControler", "TLogControler init --> tlogModules is default!");
		}
		// 初始化结束时间
		if (autoClose) {
			if (sharePref.contains("tlog_endtime")) {
				long tmlogEndTime = sharePref.getLong("tlog_endtime", -1);
				Log.i("TLog.TLogControler", "TLogController init --> SharePreference get tlogEndTime : "+tmlogEndTime);
				// If the stored end time has passed, it is kept and the level is forced to E. If
				// it falls within the next 24 hours (86400000 ms), it is kept. If it is later, it
				// is clamped to now. For example, an end time two days ahead becomes now, so
				// non-error logging lapses at the first check.
				if (tmlogEndTime<=System.currentTimeMillis()) {
					this.endTime = tmlogEndTime;
					logLevel = LogLevel.E;
				} else if (tmlogEndTime < System.currentTimeMillis() + 86400000L) {
					this.endTime = tmlogEndTime;
				} else {
					endTime = System.currentTimeMillis();
				}
			}else{
				Log.i("TLog.TLogControler", "TLogController init  --> mEndTime is System.currentTimeMillis");
				// With no stored end time the window ends now, so every later end-time comparison
				// in isLoggable fails.
				endTime = System.currentTimeMillis();
			}
		} else {
			autoClose = false;
		}
	}

	/**
	 * Returns false unless logging is open, the level is non-null and the tag is non-empty. A
	 * non-empty module map takes precedence over the global threshold.
	 */
	@Override
	public boolean isLoggable(LogLevel level, String tag) {
		boolean keep = false;
		if(openLog && level!=null ){
			if(!TextUtils.isEmpty(tag)){
				if (moduleFilter != null && moduleFilter.size() > 0) {
					// Error entries always pass while a module map is set, without an end-time
					// check.
					if (level == LogLevel.E ) {
						keep = true;
					}else{
						// The module name is the tag text before the first dot, lower-cased:
						// "Cart.List" becomes "cart". A tag with no dot, or one starting with a
						// dot, is rejected.
						int firstDotPos = tag.indexOf(".");
						if(firstDotPos>=0 && firstDotPos<tag.length()){
							String tmpModule = tag.substring(0, firstDotPos);
							if(!TextUtils.isEmpty(tmpModule) ){
								tmpModule = tmpModule.toLowerCase();
								LogLevel threshold = moduleFilter.get(tmpModule);
								if(threshold != null && threshold.getIndex() >= level.getIndex()){
									if (autoClose) {
										// Passes only while now is at or before endTime. On the
										// first failure it persists "off" for tlog_module and
										// clears the map instance given to setModuleFilter, so
										// later calls fall through to the global-threshold branch.
										keep = endTime >= System.currentTimeMillis()?true:false;
										if(!keep){
											Log.i("TLog.TLogControler", "由于mAutoClose = true 并且 mEndTime小于当前时间，从而改变日志的级别为ERROR！");
											SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(context);
											SharedPreferences.Editor edit = sharePref.edit();
											edit.putString("tlog_module", "off");
											edit.apply();
											moduleFilter.clear();	
										}
									}else {
										keep = true;
									}
								}else{
									if(threshold == null || threshold.getIndex() >= level.getIndex()){
										keep=false;
									}
								}
							}
						}
					}
					
				}else if((moduleFilter == null||moduleFilter.size() == 0) && logLevel!= null && logLevel.getIndex()>=level.getIndex()){
					// With logLevel E, every level reaching here passes with no expiry check.
					if(logLevel == LogLevel.E){
						keep = true;
					}else{
						if (autoClose) {
							// On expiry the global threshold drops to E and "ERROR" is persisted,
							// which init reads back on the next start if the version still
							// matches.
							keep = endTime >= System.currentTimeMillis()?true:false;
							if(!keep){
								logLevel = LogLevel.E;
								SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(context);
								SharedPreferences.Editor edit = sharePref.edit();
								edit.putString("tlog_level", "ERROR");
								edit.apply();
							}
						}else {
							keep = true;
						}
					}
					
				}
			}
		}
		return keep;
	}

	@Override
	public void setModuleFilter(Map<String, LogLevel> module) {
		moduleFilter = module;
	}

	@Override
	public void setLogLevel(String strLevel) {
		// Levels whose index is at least I's give the LogCache thread default priority; those at
		// most W's give it the lowest priority.
		logLevel = LogUtils.convertLogLevel(strLevel);
		if(logLevel.getIndex()>=LogLevel.I.getIndex()){
			LogCache.getInstance().setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
		}else if (logLevel.getIndex()<=LogLevel.W.getIndex()) {
			LogCache.getInstance().setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
		}
		// The Java-side level is already set, so any Throwable from the native call, such as an
		// UnsatisfiedLinkError when the method is not linked, is ignored.
		try {
			setLogLevel(logLevel.getIndex());
		}catch(Throwable th){
		}
	}

	@Override
	public void setEndTime(long endtime) {
		// Compared with System.currentTimeMillis() in isLoggable, so the value is epoch
		// milliseconds.
		this.endTime = endtime;
	}

	public void setAutoClose(boolean close){
		// isLoggable reads this on every call, but init only honours it when it is set beforehand.
		autoClose = close;
	}
	@Override
	public void openLog(boolean open) {
		openLog = open;
	}

	@Override
	public boolean isOpenLog() {
		return openLog;
	}

	@Override
	public void destroyLog(boolean removeLog) {
		// With true, this stops the LogCache, deletes the log files and turns logging off; with
		// false it does nothing.
		if(removeLog){
			TLogInitializer.delete();
			openLog = false;
		}
	}

	public static TLogController getInstance(){
		return INSTANCE;
	}
	@Override
	public byte[] ecrypted(byte[] content, int offset, int length) {
		// The key is derived once, by encrypting the bytes of the fixed key name with the static
		// data encryption component, and cached as a String. If derivation fails, encryptKey stays
		// null and derivation is retried on the next call.
		if(encryptKey == null) {
			SecurityGuardManager sgm = SecurityGuardManager.getInstance(context);
			if(sgm != null) {
				IStaticDataEncryptComponent sde = sgm.getStaticDataEncryptComp();
				if(sde != null &&  content != null) {
					String tempKey = "t_remote_debugger";
					byte[] tempBytes = sde.staticBinarySafeEncryptNoB64(3, tempKey, tempKey.getBytes());
					if(null != tempBytes) {
						encryptKey = new String(tempBytes);

					}
				}
			}
		}
		return LogUtils.encryptRC4(content, offset,length, encryptKey, true);
	}
	
	@Override
	public byte[] ecrypted(byte[] content) {
		// Encrypts the whole array under the fixed key name. Null content, a missing manager or
		// component, a null result or any Exception all yield null.
		try {
			SecurityGuardManager sgm = SecurityGuardManager.getInstance(context);
			if(sgm != null) {
				IStaticDataEncryptComponent sde = sgm.getStaticDataEncryptComp();
				if(sde != null &&  content != null) {
					String tempKey = "t_remote_debugger";
					byte[] ret = sde.staticBinarySafeEncryptNoB64(3, tempKey, content);
					if(null != ret)
						return ret;
				}
			}
		}catch(Exception e){

		}
		return null;
	}

	@Override
	public String compress(String content) {
		// Returns the input unchanged, null included.
		return content;
	}
	@Override
	public boolean checkLogLength(String message) {
		// The 1024-byte limit, counted in the default charset, applies only to debuggable builds;
		// other builds always pass.
		if(LogUtils.isApkDebugable(context)){
			if(message != null && message.getBytes().length > 1024){
				Log.i("TLog.TLogControler", "checkLogLength : "+message.getBytes().length);
				return false;
			}else{
				Log.i("TLog.TLogControler", "checkLogLength : The length of message is ok!");
			}
		}else{
			Log.i("TLog.TLogControler", "checkLogLength BuildConfig.DEBUG is false");
		}
		return true;
	}

	/**
	 * 获取某个模块的日志级别
	 */
	@Override
	public LogLevel getLogLevel(String tag) {
		LogLevel tempLevel = null;
		// When logging is off this reports L. Otherwise the whole tag is the lookup key, unlike
		// the dot prefix used in isLoggable, and an unknown tag falls back to the global level.
		if(!openLog){
			tempLevel = LogLevel.L;
		} else if(!TextUtils.isEmpty(tag)){
			tempLevel = moduleFilter != null ? moduleFilter.get(tag) : null;
			if(tempLevel == null){
				tempLevel = logLevel;
			}
		} else{
			tempLevel = logLevel;
		}
		return tempLevel;
	}


	/**
	 * Eager singleton created when the class loads; the constructor is private.
	 */
	private static TLogController INSTANCE = new TLogController();

	private TLogController() {
	}

	/**
	 * Implemented in native code. Within this class it is only reached from setLogLevel(String),
	 * which ignores its failures.
	 */
	public native void setLogLevel(int level);
}
