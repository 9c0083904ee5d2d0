/*
 * Each instance is one queued POST with a prebuilt URL and JSON body. It is persisted so it
 * survives restarts, waits for a network connection and is grouped with every other upload so they
 * run in sequence. onRun sends the request synchronously through Retrofit. When the reply's res is
 * -1, onRun calls MkvTool.clearout and throws, which passes control to shouldReRunOnThrowable.
 */
package com.rallarex.tomatoclock.job;

import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.basisframe.http.RetrofitModel;
import com.rallarex.tomatoclock.model.JobPostModel;
import com.rallarex.tomatoclock.tool.MkvTool;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class UploadPostJob extends Job {

    String TAG = "PostJob";
    /**
     * Kept only for log output; ordering comes from the Params.
     */
    private int priority;
    /**
     * Stored with the job when it is persisted, so JobPostModel has to be serializable.
     */
    JobPostModel jobPostModel;

    public UploadPostJob(int priority, JobPostModel postModel) {

        // requireNetwork holds the job until a connection exists, persist writes it to disk, and
        // groupBy makes jobs in dbupload run one at a time.
        super(new Params(priority).requireNetwork().persist().groupBy("dbupload"));
        this.priority = priority;
        this.jobPostModel = postModel;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        Log.i(TAG, priority + "  onRun---start");


        // 同步执行请求
        Call<String> call = RetrofitModel.getInstance().uploadUserBehaviorByDB(jobPostModel.getPostUrl(),
                jobPostModel.getPostBody());

        Response<String> response = call.execute();
        // The body must be a JSON object with an int res. A null body, non-JSON text or a missing
        // res throws here and goes to the retry path.
        JSONObject res = new JSONObject(response.body());

        // Clears stored data before throwing, so later MyJobManager.getInstance calls return null
        // and upload stops queuing jobs.
        if (res.getInt("res") == -1) {
            MkvTool.clearout(MyApplication.getContext());
            throw new Exception();
        }
        response.body();

    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.i(TAG, priority + "  RetryConstraint");
        // Backs off 1 s, 2 s, 4 s ... for the whole group, so uploads keep their order and outlast a
        // server that can't be reached for a while.
        RetryConstraint retry = RetryConstraint.createExponentialBackoff(runCount, 1000);
        retry.setApplyNewDelayToGroup(true);
        return retry;
    }


}
