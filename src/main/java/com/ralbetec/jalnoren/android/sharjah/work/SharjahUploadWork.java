/*
 * Runs as a WorkManager task that uploads analytics data for the Sharjah SDK. It checks the input
 * Data for the expected action and initializes the SDK in its simple form if it has not started.
 * It then skips the very first run after the work manager was set up, and otherwise picks an
 * uploader from the dataType input. Every path except missing input returns success.
 */
package com.ralbetec.jalnoren.android.sharjah.work;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ralbetec.jalnoren.android.sharjah.SharjahSDK;
import com.ralbetec.jalnoren.android.sharjah.report.ReportDataManager;

public class SharjahUploadWork extends Worker {


    public SharjahUploadWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data data = getInputData();
        if (data == null) {
            return Result.failure();
        }
        String action = data.getString("dataAction");
        // Any other action finishes as success without uploading.
        if (!action.equalsIgnoreCase("upload_user_active_data")) {
            return Result.success();
        }

        if (!SharjahSDK.getInstance().isStartup()) {
            if (SharjahSDK.getInstance().isDebug()) {
                Log.e("sharjah", "sdk 未初始化");
            }
            SharjahSDK.getInstance().initSimpleFunction(getApplicationContext());
        }

        // The first run while isFirstInitWorkManager is true only clears that flag and returns, so
        // uploading starts with the next run.
        if (SharjahSDK.getInstance().isFirstInitWorkManager()) {
            SharjahSDK.getInstance().setFirstInitWorkManager(false);
            return Result.success();
        }


        //下面才是真正开始上传数据
        int dataType = data.getInt("dataType", 3);

        // 1 uploads stored database records, 0 uploads active data, and 3 does both; 1 and 3 skip
        // all uploading when ReportDataManager has no records.
        if (dataType == 1) {
            if (ReportDataManager.getInstance().getRecordCount() > 0) {
                SharjahSDK.getInstance().getBusinessAnalytics().getDbDataUploader().upload(dataType);
            } else {
                if (SharjahSDK.getInstance().isDebug()) {
                    Log.e("sharjah", "job db已经没有数据需要上传了");
                }
                return Result.success();
            }
        } else if (dataType == 0) {
            SharjahSDK.getInstance().getBusinessAnalytics().getActiveDataUploader().upload(dataType);
        } else if (dataType == 3) {
            if (ReportDataManager.getInstance().getRecordCount() > 0) {
                SharjahSDK.getInstance().getBusinessAnalytics().getDbDataUploader().upload(dataType);
                SharjahSDK.getInstance().getBusinessAnalytics().getActiveDataUploader().upload(dataType);
            } else {
                if (SharjahSDK.getInstance().isDebug()) {
                    Log.e("sharjah", "job db已经没有数据需要上传了");
                }
                return Result.success();
            }
        }

        return Result.success();
    }
}
