/*
 * Bundles a request with its statistic and listener, both built from the request in the
 * constructor, and orders tasks by priority and creation time. makeTraceId appends a process-wide
 * counter to the host name to form trace ids.
 */
package anetwork.channel.entity;

import android.os.Handler;

import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;
import anetwork.channel.statist.RequestStatistic;

import java.security.InvalidParameterException;
import java.util.concurrent.atomic.AtomicInteger;

public class Task implements Comparable {
	public HttpRequestEntity request;
	public RequestListener listener;
	public RequestStatistic statistic;
	protected final long createTime;
	
	static public enum TaskPriority {
		normal, background
	}
	
	private static AtomicInteger taskIdCounter = new AtomicInteger(0);

	protected TaskPriority priority = TaskPriority.normal;
	
	/**
	 * The cast means comparing against anything other than a Task throws ClassCastException.
	 */
	public int compareTo(Object another) {
		return comparePriority((Task)another);
	}
	
	public Task(HttpRequestEntity request, ParcelableObject attachedObj, Handler handler, ParcelableNetworkListener parcelable) {
		if(request == null){
			throw new  InvalidParameterException("request is null");
		}
		this.request = request;
		statistic = new RequestStatistic(request);
		listener = new RequestListener(attachedObj, handler, parcelable, request);
		createTime = System.currentTimeMillis();
	}

	public int comparePriority(Task task){
		if(priority == task.priority) {
			// Within the same priority, later tasks sort first: if this task was created at 1000
			// and the other at 1500, the result is 500, so this task sorts after the other.
			return (int) (task.createTime - createTime);
		}
		// Across different priorities, normal always sorts before background, whatever the
		// creation times.
		return priority == TaskPriority.normal ? -1 : 1;
	}
	
	public String makeTraceId(String reqSeqNo, String hostName){
		StringBuilder builder = new StringBuilder();
		if(reqSeqNo != null){
			builder.append(reqSeqNo).append(".");
		}
		if(hostName !=null){
			int taskId = taskIdCounter.incrementAndGet();
			// The mask clears the sign bit so the id stays non-negative once the counter wraps
			// past Integer.MAX_VALUE; for example, seqNo "12", host "h" and counter 5 give
			// "12.h5".
			builder.append(hostName).append(taskId & 0x7f_ff_ff_ff);
		}

		return builder.toString();
	}
}
