/*
 * Holds the per-user job queue that carries every upload. getInstance creates the holder only when
 * MkvTool has a non-empty user id, so callers get null while logged out. The JobManager itself is
 * built lazily on the first getJobManager call, and its id is the user id, so persisted jobs are
 * kept under that user. clearMyJobManager stops the queue and drops the singleton, and the next
 * getInstance with a user id builds a fresh one.
 */
package com.rallarex.tomatoclock.job;

import android.os.Build;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.tomatoclock.tool.MkvTool;

public class MyJobManager {
    /*-----------------------------任务调度器---------------------------*/
    private static volatile MyJobManager INSTANCE = null;
    /**
     * Null until the first getJobManager call and again after clearMyJobManager.
     */
    private JobManager jobManager;

    public static MyJobManager getInstance() {
        if (INSTANCE == null) {
            synchronized (MyJobManager.class) {
                if (INSTANCE == null) {
                    // 未登录时不创建实例
                    String user_id = MkvTool.getUserId();
                    // An empty id leaves INSTANCE null, so every caller must handle null. equals
                    // is called on user_id, so getUserId must not return null.
                    if (!user_id.equals("")) {
                        INSTANCE = new MyJobManager();
                    }
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Afterwards getInstance rebuilds only when a user id is present again, and that rebuild
     * configures a new JobManager.
     */
    public void clearMyJobManager() {
        if (jobManager != null) {
            jobManager.stop();
        }

        // The manager is stopped before the references are cleared, so no running queue is left
        // without a holder.
        INSTANCE = null;
        jobManager = null;
    }

    /*-----------------------------任务调度器配置---------------------------*/
    private void configureJobManager() {
        // consumerKeepAlive is in seconds, so an idle consumer thread lives 120 seconds above the
        // minimum of one.
        Configuration.Builder builder = new Configuration
                .Builder(MyApplication.getContext())
                .customLogger(new CustomLogger() {
                    private static final String TAG = "JOBS";

                    @Override
                    public boolean isDebugEnabled() {
                        // Reports debug as enabled, but every log method below is empty, so
                        // job-queue log output is discarded.
                        return true;
                    }

                    @Override
                    public void d(String text, Object... args) {
                    }

                    @Override
                    public void e(Throwable t, String text, Object... args) {
                    }

                    @Override
                    public void e(String text, Object... args) {
                    }

                    @Override
                    public void v(String text, Object... args) {
                    }
                })
                .minConsumerCount(1)//always keep at least one consumer alive
                .maxConsumerCount(3)//up to 3 consumers at a time
                .loadFactor(3)//3 jobs per consumer
                .id(MkvTool.getUserId())
                .consumerKeepAlive(120);
        // 仅限5.0及以上系统
        if (Build.VERSION.SDK_INT >= 21) {
            // Registers MyJobService with the framework JobScheduler, with batching on, so the
            // system can start network-bound jobs when the app is not running.
            builder.scheduler(FrameworkJobSchedulerService.createSchedulerFor(MyApplication.getContext(),
                    MyJobService.class), true);
        }
        jobManager = new JobManager(builder.build());
    }

    /**
     * Synchronized so that two threads calling at once cannot each build a JobManager.
     */
    public synchronized JobManager getJobManager() {
        if (jobManager == null) {
            configureJobManager();
        }
        return jobManager;
    }
}
