/*
 * Gives the system scheduler the current user's JobManager so it can run queued uploads.
 */
package com.rallarex.tomatoclock.job;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;

/**
 * 为系统任务调度提供 JobManager
 */
public class MyJobService extends FrameworkJobSchedulerService {
    @Override
    protected JobManager getJobManager() {
        return MyJobManager.getInstance().getJobManager();
    }
}
