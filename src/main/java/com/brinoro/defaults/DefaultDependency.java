/*
 * Holds the environment, log and statistics objects the uploader obtains through
 * IUploaderDependency, together with the Android context. The two shorter constructors delegate to
 * the full one, filling each omitted piece with a DefaultEnvironment built from the context, a new
 * DefaultLog or a new DefaultStatistics.
 */
package com.brinoro.defaults;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brinoro.export.IUploaderDependency;
import com.brinoro.export.IUploaderEnvironment;
import com.brinoro.export.IUploaderLog;
import com.brinoro.export.IUploaderStatistics;

public class DefaultDependency implements IUploaderDependency{
    private IUploaderEnvironment environment;
    private IUploaderStatistics statistics;
    private IUploaderLog log;
    private Context context;

    public DefaultDependency(Context context){
        this(context,new DefaultEnvironment(context),new DefaultLog(),new DefaultStatistics());
    }

    public DefaultDependency(Context context,IUploaderEnvironment environment){
        this(context,environment,new DefaultLog(),new DefaultStatistics());
    }

    /**
     * Stores the given objects as they are, with no null checks, so a null argument is later
     * handed back unchanged by its getter.
     */
    public DefaultDependency(Context context, IUploaderEnvironment environment, IUploaderLog log, IUploaderStatistics statistics){
        this.context = context;
        this.environment = environment;
        this.log = log;
        this.statistics = statistics;
    }
    @Override
    public IUploaderLog getLog() {
        return this.log;
    }

    @Override
    public IUploaderStatistics getStatistics() {
        return statistics;
    }

    @NonNull
    @Override
    public IUploaderEnvironment getEnvironment() {
        return environment;
    }
}
