/*
 * Scheduled action that does not touch its own consumer when run and instead passes the schedule
 * context back to a ConsumeDispatcher, so dispatch runs at the priority given to this action.
 */
package com.taobao.rxm.consume;

import com.taobao.rxm.schedule.ScheduleContext;
import com.taobao.rxm.schedule.ScheduledAction;

class DelegateConsumer extends ScheduledAction {

    final ConsumeDispatcher dispatcher;

    DelegateConsumer(ConsumeDispatcher dispatcher, int priority, Consumer consumer, ScheduleContext consumerContext) {
        super(priority, consumer, consumerContext);
        this.dispatcher = dispatcher;
    }

    // Hands the schedule context back to the dispatcher.
    @Override
    public void execute(Consumer consumer, ScheduleContext consumerContext) {
        dispatcher.dispatch(consumerContext);
    }

}
