/*
 * Submits task requests and cancels tasks; each Task carries a key and reports whether it was
 * cancelled.
 */
package com.taobao.phenix.intf;

public interface ITaskDispatcher {

	public abstract class Task {
		protected String key;
		
		public String getKey() {
			return key;
		}
		
		public abstract boolean isCancelled();
	}
	
	public Task submit(TaskRequest req);
	public void cancel(Task task);
}
