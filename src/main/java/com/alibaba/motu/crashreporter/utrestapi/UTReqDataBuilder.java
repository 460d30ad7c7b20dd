/*
 * Builds the body and URL for posting one trace event. buildTracePostReqDataObj joins device and
 * app fields into a session string and event fields into a data string, and _fixVariableValue
 * normalizes each field so it contains no separator characters. _makeAProtocolPackage
 * length-prefixes both strings, compresses them with NDKUtils after loading the native library
 * once, and adds a fixed header. The caller then prepends a checksum and wraps the bytes as the
 * resources pair of a UTReqDataBuildResult; a failure along the way makes the builder return null.
 */
package com.alibaba.motu.crashreporter.utrestapi;

import android.content.Context;
import android.os.Build;

import com.alibaba.motu.crashreporter.CrashReportField;
import com.alibaba.motu.crashreporter.ReporterEnvironment;
import com.alibaba.motu.crashreporter.logger.MotuLogger;
import com.alibaba.motu.crashreporter.utils.AndroidUtils;
import com.alibaba.motu.crashreporter.utils.ByteUtils;
import com.alibaba.motu.crashreporter.utils.DateUtils;
import com.alibaba.motu.crashreporter.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.usertrack.android.utils.NDKUtils;

public class UTReqDataBuilder {

	private static final String SO_LIBRARY_NAME = "libndkutils.so";

	/**
	 * Set once when the class loads, so every report from this process carries the same session
	 * start time.
	 */
	private static long s_session_start_timestamp = System
			.currentTimeMillis();

	private static final byte[] EMPTY_12_BYTES = new byte[12];

	/**
	 * Becomes true after the first load attempt that returns normally, even if loading failed, so
	 * later packages skip SOManager.
	 */
	private static boolean s_load_so_switch = false;


	public static UTReqDataBuildResult buildTracePostReqDataObj(
			final Context context,
			final ReporterEnvironment environment,
			final Map<CrashReportField, String> applicationInfos,
			final long eventTimeStamp,
			final String logType,
			final int level,
			final Object argValue1,
			final Object argValue2,
			final Object argValue3,
			final Map<String, String> argKVMap) {
		try {
			String sessionStr = _generateSessionString(context, environment,applicationInfos);
			if (sessionStr == null) {
				MotuLogger.d("TBCrashReporter4Android UTRestAPI _generateSessionString failure!");
				return null;
			}
			MotuLogger.d("TBCrashReporter4Android UTRestAPI _generateSessionString succ!");

			long vetTs;
			// A zero or negative timestamp means now: for example 0 becomes the current time in
			// milliseconds, while 1000 is kept as given.
			if (eventTimeStamp <= 0) {
				vetTs = System.currentTimeMillis();
			} else {
				vetTs = eventTimeStamp;
			}
			String eventTS = vetTs+"";
			String curDateStr = DateUtils.getFullTimeString(vetTs);

			String type = _fixVariableValue(logType);

			String arg1Str = _fixVariableValue(StringUtils
					.convertObjectToString(argValue1));
			String arg2Str = _fixVariableValue(StringUtils
					.convertObjectToString(argValue2));
			String arg3Str = _fixVariableValue(StringUtils
					.convertObjectToString(argValue3));
			
			String kvCombineStr = _fixVariableValue(StringUtils.convertMapToString(argKVMap));
			
			// Joins eight fields with || and no trailing separator; a missing arg1 becomes - so
			// every later field keeps its position.
			String argsBuildStr = String.format(
					"%s||%s||%s||%s||%s||%s||%s||%s", curDateStr, eventTS,
					type, level, arg1Str, arg2Str, arg3Str, kvCombineStr);
			
			byte[] allData = _makeAProtocolPackage(context, sessionStr, argsBuildStr);
			/* 数据前置4字节CRC16校验值 */
			byte[] crcBytes = ByteUtils.getIntBytes(UTRestCRC16.getValue(allData));

			// The checksum bytes come first and the package follows unchanged, so the array length
			// is crcBytes.length plus the package length.
			byte[] realData = new byte[crcBytes.length + allData.length];
			System.arraycopy(crcBytes, 0, realData, 0, crcBytes.length);
			System.arraycopy(allData, 0, realData, crcBytes.length, allData.length);
			
			//时间戳为1408074775
			UTReqDataBuildResult reqObj = new UTReqDataBuildResult();
			reqObj.setReqUrl("https://ur.collector.example/rest/ur?ak=YOUR_APP_KEY&av=1.0&c=Statistic%40taobao.1.0.6&v=1.0&s=YOUR_APP_SECRET&d=YOUR_DEVICE_ID&sv=2.0.5_m3&p=iPhone%20OS&t=1408074775&u=&type=ch4a_rest");
			UTRestPostKVPair kvPair = new UTRestPostKVPair();
			// The finished package is posted as raw bytes under the key resources.
			kvPair.setKey("resources");
			kvPair.setValue(realData);
			reqObj.addReqKVPair(kvPair);
			return reqObj;
		} catch (Exception e) {
			e.printStackTrace();
			MotuLogger.d("TBCrashReporter4Android UTRestAPI buildTracePostReqDataObj catch!");
			return null;
		}
	}
	
	/**
	 * 返回无\t,\r,\n,|字符的字符串
	 * @param value
	 * @return
	 */
	private static String _getStringNoBlankAndDLine(String value) {
		if (value != null && !"".equals(value)) {
			Pattern p = Pattern.compile("[\t\r\n|\\|\\|]*");
			Matcher m = p.matcher(value);
			return m.replaceAll("");
		}
		return value;
	}
	
	/**
	 * 规范化属性值: 空白时返回"-", 否则去除分隔字符
	 * @param obj
	 * @return
	 */
	private static String _fixVariableValue(String obj) {
		// Anything StringUtils.isBlank treats as blank becomes -, so an empty field still takes
		// its slot; other values lose tabs, line breaks and pipes, for example a|b becomes ab.
		String returnValue = null;
		if (StringUtils.isBlank(obj)) {
			returnValue = "-";
		} else {
			returnValue = _getStringNoBlankAndDLine(obj);
		}
		return returnValue;
	}
	
	/**
	 * Because the method is static and synchronized, concurrent builds produce session strings one
	 * at a time; null map entries and null environment fields become -.
	 */
	private static synchronized String _generateSessionString(Context context,
														ReporterEnvironment environment, Map<CrashReportField, String> applicationInfos) {
		MotuLogger.d("TBCrashReporter4Android UTRestAPI start  _generateSessionString!");
		String subversion = "5.0.1";

		String imei = _fixVariableValue(environment.imei);

		String imsi = _fixVariableValue(environment.imsi);
		
		String osbrand = _fixVariableValue(Build.BRAND);
		
		String cpumode = _fixVariableValue(AndroidUtils.getCpuInfo());

		String deviceId = _fixVariableValue(environment.deviceId);

		String machineType = _fixVariableValue(applicationInfos.get(CrashReportField.DEVICE_MODEL));

		String resolution = _fixVariableValue(applicationInfos.get(CrashReportField.RESOLUTION));

		String carrier = _fixVariableValue(applicationInfos.get(CrashReportField.CARRIER));

		String netWorkState = _fixVariableValue(applicationInfos.get(CrashReportField.ACCESS));
		String netWorkSubState = _fixVariableValue(applicationInfos.get(CrashReportField.ACCESS_SUBTYPE));

		String appKey = _fixVariableValue(environment.appKey);
		String appVersion = _fixVariableValue(environment.appVersion);
		String tbVersion = _fixVariableValue(environment.channel);

		String nickname = _fixVariableValue(environment.userNick);
		
		String latitude = "-";
		
		String longitude = "-";
		
		String system_lang = _fixVariableValue(applicationInfos.get(CrashReportField.COUNTRY));
		String language = _fixVariableValue(applicationInfos.get(CrashReportField.LANGUAGE));
		
		String platform = _fixVariableValue("Android");
		String osVersionStr = Build.VERSION.RELEASE;
		String systemVersion = _fixVariableValue(osVersionStr);
		
		String exceptionDesc = "Android-restApi";
		
		String ndkVersion = "1.0";
		
		String sessionStartTs = s_session_start_timestamp
				+ "";

		String extra_scheme_str   = _fixVariableValue(environment.utdid);  // extra_scheme里放utdid

		String def03 = "-";
		String def04 = "-";
		String def05 = "-";
		
		String connectValue = "";
		MotuLogger.d("TBCrashReporter4Android UTRestAPI end _generateSessionString!");
		// The argument order fixes each field's position in the output, so no field may be moved
		// or dropped. Every field, including the last, is followed by ||, and connectValue is
		// empty, so it is sent as -.
		return String.format(
				"%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||",
				subversion, imei, imsi, osbrand, cpumode, deviceId,
				machineType, resolution, carrier, netWorkState, netWorkSubState, tbVersion,
				appKey, appVersion, latitude, nickname, longitude,
				system_lang, language, platform, systemVersion,
				exceptionDesc, ndkVersion, sessionStartTs, extra_scheme_str, def03, def04, def05,
				_fixVariableValue(connectValue));
	}
	
	private static byte[] _makeAProtocolPackage(final Context context, final String sessionStr,
			final String dataStr) {
		if (sessionStr == null || dataStr == null) {
			return null;
		}
		byte[] returnValue = null;
		ByteArrayOutputStream outputStream = null;
		try {
			outputStream = new ByteArrayOutputStream();
			int sessionByteLength = 0;
			int dataByteLength = 0;
			byte[] sessionByte = sessionStr.getBytes("UTF-8");
			sessionByteLength = sessionByte.length;
			// Layout before compression: a 2-byte session length, the session bytes, a 2-byte data
			// length, then the data bytes.
			outputStream.write(ByteUtils.getShortBytes(sessionByteLength));
			outputStream.write(sessionByte);

			byte[] dataByte;
			dataByte = dataStr.getBytes("UTF-8");
			dataByteLength = dataByte.length;
			outputStream.write(ByteUtils.getShortBytes(dataByteLength));
			outputStream.write(dataByte);

			// The 4 counts the two length prefixes; for example, a 300-byte session and 120-byte
			// data give 424, which is the full buffer size.
			int uncompressBytesLength = sessionByteLength + dataByteLength + 4;
			byte[] compressBytes = null;

			// 首次使用时加载压缩所需的so库, 压缩失败时不生成数据包
			try {
				// If getInstance returns null for a null context, this call throws and the flag
				// stays false, so the load is tried again on the next package; any throwable here
				// leaves compressBytes null.
				if(!s_load_so_switch){
					SOManager.getInstance(context).validateAndLoad();
					s_load_so_switch = true;
				}

				compressBytes = NDKUtils.Compress(
						outputStream.toByteArray(), 0, uncompressBytesLength, 30720);
			} catch (Throwable e) {
			}
	        
			if (compressBytes != null) {
				outputStream.reset();
				int serverConfig = 0;
				outputStream.write(ByteUtils.getIntBytes(serverConfig)); // 4 bytes, serverConfig, 0x00000000
				// The short casts keep only the low 16 bits, so lengths above 32767 do not fit
				// these fields unchanged.
				outputStream.write(ByteUtils.getShortBytes((short) compressBytes.length)); // 2 bytes, compressed data length
				outputStream.write(ByteUtils.getShortBytes(uncompressBytesLength)); // 2 bytes, uncompressed data length
				outputStream.write(ByteUtils.getShortBytes((short) 0)); // 2 bytes, reserved, always 0x0000

				// The header comes to 22 bytes before the compressed data: 4 + 2 + 2 + 2 + 12.
				outputStream.write(EMPTY_12_BYTES); // 12 bytes
				
				outputStream.write(compressBytes);
				returnValue = outputStream.toByteArray();
			} 
		} catch (Exception e) {
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Null when compression produced nothing or any write failed.
		return returnValue;
	}
	
}
