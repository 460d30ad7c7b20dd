package com.alibaba.android.common;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * A base implementation of ServiceProxy interface.
 */
public abstract class ServiceProxyBase implements ServiceProxy {
	protected ServiceProxy parent;
	protected Context applicationContext;
	/**
	 * Names with this prefix are cached weakly, so such a service can be collected once no caller
	 * holds it.
	 */
	protected final String tempPrefix = "temp_";

	/**
	 * You need to pass a parent proxy by this constructor. If the current proxy
	 * cannot creat the requested service, it will resort to the parent proxy
	 * for the service. The default implementation will create service instance
	 * only once, and returning the cached instance after the first time.
	 * 
	 * @param parentProxy
	 *            A service proxy for chain-of-responsibility.
	 */
	public ServiceProxyBase(ServiceProxy parentProxy) {
		// No context is set here, so getApplicationContext falls back to the parent chain.
		this(parentProxy, null);
	}
	
	/**
	 * You need to pass a parent proxy by this constructor. If the current proxy
	 * cannot creat the requested service, it will resort to the parent proxy
	 * for the service. The default implementation will create service instance
	 * only once, and returning the cached instance after the first time.
	 * 
	 * @param parentProxy
	 *            A service proxy for chain-of-responsibility.
	 * @param applicationContext
	 * 			  Global application context  
	 */
	public ServiceProxyBase(ServiceProxy parentProxy, Context applicationContext) {
		this.parent = parentProxy;
		this.applicationContext = applicationContext;
	}

	public ServiceProxy getParent() {
		return this.parent;
	}
	
	// Service name prefixed with "temp_" means the service is a weak
	// reference one
	protected boolean isTempService(String serviceName){
		return (serviceName != null && 
				serviceName.startsWith(tempPrefix));
	}

	/**
	 * Non-temp services are held strongly and are returned from this map after the first
	 * successful creation.
	 */
	private HashMap<String, Object> strongServices = new HashMap<String, Object>();
	private HashMap<String, WeakReference> weakServices = new HashMap<String, WeakReference>();

	/**
	 * Lookup order is local cache, then createService, then the parent chain. Null or empty names
	 * return null without asking the parent. A null from createService is not cached, so it is
	 * tried again on the next call.
	 */
	public Object getService(String serviceName) {
		Object service = null;
		if(TextUtils.isEmpty((serviceName))){
			return null;
		}
		if(isTempService(serviceName)){
			WeakReference reference = weakServices.get(serviceName);
			// A collected weak entry is recreated and its reference is replaced.
			if(reference == null || reference.get() == null){
				synchronized (weakServices) {
					reference = weakServices.get(serviceName);
					service = reference == null ? null : reference.get();
					if(service == null){
						service = createService(serviceName);
						if (service != null){
							weakServices.put(serviceName, new WeakReference(service));
						}
					}
				}
			}else{
				service = reference.get();
			}
		}else{
			service = strongServices.get(serviceName);
			if (service == null) {
				synchronized (strongServices) {
					service = strongServices.get(serviceName);
					if (service == null) {
						service = createService(serviceName);
						if (service != null)
							strongServices.put(serviceName, service);
					}
				}
			}
		}

		// The parent is asked only when this proxy produced nothing. The parent's result is not
		// cached here.
		if (service == null && this.parent != null) {
			service = this.parent.getService(serviceName);
		}
		return service;
	}

	/**
	 * Create service according to a service name. Services should have
	 * different name.
	 * 
	 * @param serviceName
	 *            The name of the service.
	 * @return The service object.
	 */
	abstract protected Object createService(String serviceName);

	@Override
	public void setApplicationContext(Context context) {
		this.applicationContext = context;
	}

	@Override
	public Context getApplicationContext() {
		Context context = this.applicationContext;
		// A context set on this proxy takes precedence over any context held by the parent chain.
		if(context == null && this.parent != null){
			context = this.parent.getApplicationContext();
		}
		return context;
	}
}
