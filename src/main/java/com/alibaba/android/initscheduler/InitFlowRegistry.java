package com.alibaba.android.initscheduler;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A registry to store all init-flows.
 */
public class InitFlowRegistry {
	private InitFlowRegistry() {
	}

	/**
	 * One flow per action. Registering the same action again replaces its flow.
	 */
	private static HashMap<String, InitFlow> flows = new HashMap<String, InitFlow>();

	/**
	 * Register an init-flow.
	 * 
	 * @param action
	 *            The action to trigger this init-flow.
	 * @param flow
	 *            The init-flow.
	 */
	public static void registerInitFlow(String action, InitFlow flow) {
		if (TextUtils.isEmpty(action) || flow == null) {
			return;
		}
		flows.put(action, flow);
	}

	/**
	 * Register a number of init-flows. The key of the map is the trigger
	 * action.
	 * 
	 * @param flowMap
	 *            The map of init-flows.
	 */
	public static void registerInitFlow(Map<String, InitFlow> flowMap) {
		// putAll skips the empty-action and null-flow checks made by the single-entry register.
		if (flowMap != null) {
			flows.putAll(flowMap);
		}
	}

	/**
	 * Get the status of an init-flow.
	 * 
	 * @param action
	 *            The action which triggers the init-flow.
	 * @return The status.
	 */
	public static InitStatus getStatus(String action) {
		// Unregistered actions report NONE, while a registered flow that has not run reports
		// UNSTART.
		InitFlow flow = flows.get(action);
		if (flow != null) {
			return flow.getStatus(action);
		}
		return InitStatus.NONE;
	}

	/**
	 * Start an sub-flow of the init-process.
	 * 
	 * @param action
	 *            The action which trigger the init-flow.
	 */	
	public static void execute(String action) {
		// Unknown actions are ignored without any log.
		if (action == null) {
			return;
		}
		InitFlow flow = flows.get(action);
		if (flow != null) {
			flow.execute(action);
		}
	}
}
