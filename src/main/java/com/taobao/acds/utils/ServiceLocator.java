/*
 * Static registry that maps interface or superclass names to implementation classes or ready
 * instances. getInstance returns a cached instance if one exists. Otherwise it creates one through
 * the public no-argument constructor of the registered class and caches it under the requested
 * name. An unknown name or a failed construction gives null, and getExecutor falls back to a new
 * DefaultThreadExecutor when none is registered.
 */
package com.taobao.acds.utils;

import com.taobao.acds.adapter.ThreadExecutor;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务定位器
 *
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ServiceLocator {
	
	private static Map<String,Object> instances = new HashMap<String, Object>();
	private static Map<String,Class> classes = new HashMap<String, Class>();
	
	public static synchronized void registerClass(Class...klasses){
		//各种类都注册,方便调用方直接用接口
		for(Class clz : klasses){
			// A class is keyed by each interface it declares directly; a class with no interfaces
			// is keyed by its direct superclass.
			Class[] interfaces = clz.getInterfaces();
			if(interfaces != null && interfaces.length > 0){
				for(Class intfz : interfaces){
					classes.put(intfz.getName(), clz);
				}
			}else{
				classes.put(clz.getSuperclass().getName(), clz);
			}
		}
	}
	
	public static synchronized void registerInstance(Object instance){
		Class klass = instance.getClass();
		Class[] interfaces = klass.getInterfaces();
		if(interfaces != null && interfaces.length > 0){
			for(Class intfz : interfaces){
				classes.put(intfz.getName(), klass);
				instances.put(intfz.getName(), instance);//不用clazz，直接给接口
			}
		}else{
			classes.put(klass.getSuperclass().getName(), klass);
			instances.put(klass.getSuperclass().getName(), instance);
		}
	}
	
	public final static synchronized <T> T getInstance(Class<T> clz) {
		String key = clz.getName();
		Object inst = instances.get(key);
		if(inst != null)return (T) inst;
		
		Class cla = classes.get(key);
		if(cla == null)return null;
		
		try {
			
			inst = cla.getConstructor().newInstance();
			instances.put(key, inst);
		}catch(Exception e){
			//实例化失败时返回null
		}
		return (T) inst;
	}

	/**
	 * 获取线程执行器
	 * */
	public static ThreadExecutor getExecutor() {
		ThreadExecutor result =  getInstance(ThreadExecutor.class);
		if(result == null){
			// A fresh default executor is created on each call, so nothing is shared between
			// calls.
			return new DefaultThreadExecutor();
		}
		return result;
	}
}
