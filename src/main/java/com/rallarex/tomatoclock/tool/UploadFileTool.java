/*
 * Uploads a local file to an OSS bucket through the client held by the application object,
 * reporting percent progress, failure, or success with file name, URL and size through
 * OnUploadFileCallback. The call returns at once; results arrive later through the SDK's
 * callbacks. An empty object key or a missing file only logs a warning and returns, so in those
 * cases the callback is never invoked. One lazily created instance is shared through getInstance.
 */
package com.rallarex.tomatoclock.tool;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.rallarex.basisframe.MyApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadFileTool {
    private static UploadFileTool instance;

    public static UploadFileTool getInstance() {
        if (instance == null) {
            instance = new UploadFileTool();
        }
        return instance;
    }

    private UploadFileTool() {
    }

    public void uploadFile(String objectKey, String uploadFilePath, final int fileType, OnUploadFileCallback callback) {
        // A null key throws here; an empty key logs and returns without touching the callback.
        if (objectKey.equals("")) {
            Log.w("AsyncPutImage", "ObjectNull");
            return;
        }
        final File file = new File(uploadFilePath);
        // A missing file also logs the path and returns without any callback.
        if (!file.exists()) {
            Log.w("AsyncPutImage", "FileNotExist"); Log.w("LocalFile", uploadFilePath);
            return;
        }
        OSSLog.logDebug("create PutObjectRequest ");
        // The bucket name is fixed, and objectKey becomes the stored object's path and the end of
        // the returned URL.
        final PutObjectRequest put = new PutObjectRequest("app-bucket", objectKey, uploadFilePath);
        // Asks the SDK to check a CRC64 of the uploaded data.
        put.setCRC64(OSSRequest.CRC64Config.YES);
        // Callback parameters ask the storage service to call the server after the upload;
        // ${object} is filled in by the service with the object key.
        Map<String, String> mapStr = new HashMap<String, String>() {
            {
                put("callbackUrl", "https://api.example/index.php/oss/get_sts_token");
                put("callbackBody", "filename=${object}");
            }
        };
        put.setCallbackParam(mapStr);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize,
                                   long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Multiplying before dividing keeps whole-percent precision, e.g. 512 of 2048
                // bytes gives 25.
                long percent = (currentSize * 100) / totalSize;
                int progess = (int) percent;
                callback.onProgress(progess);
            }
        });
        OSSLog.logDebug(" asyncPutObject ");
        MyApplication.getInstance().getOss().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                Log.e("CallbackReturnBody", result.getServerCallbackReturnBody());
                Log.e("name>>", request.getObjectKey());
                long upload_time=System.currentTimeMillis();
                String uploadFilePath=request.getUploadFilePath();
                // The file name is the text after the last "/" of the uploaded path, and the URL
                // is the fixed host followed by the object key.
                String fileName=uploadFilePath.substring(uploadFilePath.lastIndexOf("/")+1);
                String fileUrl="https://files.example/"+request.getObjectKey();
                // The size is read from the local file at success time and autoboxed to Long.
                callback.onFile(fileType,fileName,fileUrl,file.length());

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    LogTool.e("clientExcepion",clientExcepion.getMessage());
                    clientExcepion.toString();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    serviceException.toString();
                }
                callback.onFail();
            }
        });
    }


    /**
     * onProgress gets whole percentages, onFail a failed upload, and onFile the success result
     * with name, URL and size in bytes.
     */
    public interface OnUploadFileCallback{
        void onProgress(int progress);
        void onFail();
        void onFile(int fileType,String fileName, String fileUrl,Long fileSize);
    }

}
