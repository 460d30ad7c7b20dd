/*
 * Callable that runs every JobList of its owning InitFlow for one action, one list after another,
 * then reports true.
 */
package com.alibaba.android.initscheduler;

import java.util.concurrent.Callable;

class FlowTask implements Callable {
    final InitFlow owner;
    final String action;

    FlowTask(InitFlow owner, String action) {
        super();
        this.owner = owner;
        this.action = action;
    }

    @Override
    public Object call() throws Exception {
        return runJobLists();
    }
    public Boolean runJobLists() throws Exception {
        // InitFlow stores lists in a TreeMap, so they run in ascending flowId order. Each runJobs
        // call returns only after its blocking jobs finish or time out.
        for (Integer flowId : owner.jobLists.keySet()) {
            JobList jobList = owner.jobLists.get(flowId);
            if (jobList != null) {
                jobList.runJobs(action);
            }
        }
        return true;
    }
}
