/*
 * Decides when the service should step aside: whether a group/dataId is switched away from ACDS,
 * whether requests go to mtop instead of ACCS, and whether the diff package is used. Remote config
 * is read first under a key built from group and localDataId, then under a global key, and only
 * the value "1" means delegate. Consecutive ACCS failures are counted in a static field. Three or
 * more force mtop delegation until a success resets the count.
 */
package com.taobao.acds.utils;

import android.text.TextUtils;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.adapter.ConfigAdapter;
import com.taobao.acds.monitor.AcdsMonitor;

/**
 * ACDS应对服务器异常时的靠边站策略
 *
 */

public class DegradeHelper {

	/**
	 * 对于ACCS委托mtop的策略，创建ACDS之前请先检查
	 */
	private static int accsFailCount = 0;
	
	public static void logAccsNotwork(){
		accsFailCount ++;
		// The monitor event fires once, on exactly the third consecutive failure, and not on later
		// ones.
		if(accsFailCount == 3){
			AcdsMonitor.monitorUndegree("dMtop", "accs_delegate_mtop");
		}
	}
	
	public static void logAccsWork(){
		accsFailCount = 0;
	}
	
	public static boolean isAccsDelegate(){
		if(accsFailCount >= 3)return true;
		return false;
	}
	
	/**
	 * 判断ACDS服务是否应降级<br>
	 * 项目开关关闭或数据库不可用时返回true
	 * @param group 数据空间
	 * @param localDataId 本地数据ID
	 * @return 是否应降级，降级时让调用方自己走API通道
	 */
	public static boolean isACDSDegrade(String group,String localDataId){
		if(!isACDSSwitchOn(group,localDataId))return true;
		if(!(AcdsManager.isDatabaseInService))return true;
		return false;
	}
	
	//项目级开关
	public static boolean isACDSSwitchOn(String group,String localDataId){
		if(!AcdsManager.applicationInited)return false;
		ConfigAdapter config = ServiceLocator.getInstance(ConfigAdapter.class);
		// Without a ConfigAdapter the switch counts as on.
		if(config == null)return true;
		// Example: group g and localDataId 7 read key g_7_delegateAcds; only the value "1" turns
		// the switch off.
		String configValue = config.getRemoteServerConfig(group+"_"+localDataId+"_delegateAcds");
		if(TextUtils.isEmpty(configValue)){
			configValue = config.getRemoteServerConfig("acds_all_delegateAcds");
		}
		return !("1".equals(configValue));
	}
	
	/**
	 * 每个DataId是不是委托给mtop
	 * 1.如果ACCS连续失败则直接委托
	 * 2.如果DataId单独配置则以DataId为准
	 * 3.如果没配置，则使用全局配置
	 */
	public static boolean isACCSDegrade(String group,String localDataId){
		//ACCS委托mtop是最高开关，直接返回true
		if(isAccsDelegate())return true;
		
		ConfigAdapter config = ServiceLocator.getInstance(ConfigAdapter.class);
		if(config == null)return false;
		String configValue = config.getRemoteServerConfig(group+"_"+localDataId+"_delegate2mtop");
		if(TextUtils.isEmpty(configValue)){
			configValue = config.getRemoteServerConfig("acds_all_delegate2mtop");
		}
		return "1".equals(configValue);
	}
	
	//使用独立diff包
	public static boolean useDiff(String group,String localDataId){
		ConfigAdapter config = ServiceLocator.getInstance(ConfigAdapter.class);
		if(config == null)return false;
		String configValue = config.getRemoteServerConfig(group+"_"+localDataId+"_diff");
		return TextUtils.isEmpty(configValue)?false:("1".equals(configValue));
	}
	
}
