package com.taobao.rxm.consume;

import com.taobao.rxm.schedule.ScheduleResult;
import com.taobao.rxm.schedule.ScheduledAction;

/**
 * Wraps a dispatch as a ScheduledAction so it runs with the given priority. The consumer argument
 * to execute is not used.
 */
class DelegateConsumer extends ScheduledAction {

    final ConsumeDispatcher dispatcher;

    DelegateConsumer(ConsumeDispatcher dispatcher, int priority, Consumer consumer, ScheduleResult consumerContext) {
        super(priority, consumer, consumerContext);
        this.dispatcher = dispatcher;
    }

    // Hands the scheduled result back to the dispatcher.
    @Override
    public void execute(Consumer consumer, ScheduleResult consumerContext) {
        dispatcher.dispatch(consumerContext);
    }

}
