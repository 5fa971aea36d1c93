/*
 * Wraps AsyncTask so that subclasses only supply getData and, optionally, onLoadFinished. The
 * dialog is created in onPreExecute on the main thread and dismissed in onPostExecute or
 * onCancelled, whichever ends the task. Cancelling the dialog cancels the task, and AsyncTask then
 * calls onCancelled instead of onPostExecute.
 */
package cn.selmemex.onlineexamstu.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import cn.selmemex.onlineexamstu.utils.log.Logger;

/**
 * 后台取数据的任务，运行期间显示“请稍候...”进度框。
 * <p>
 * 子类在 {@link #getData()}（后台线程）里取数据，在 {@link #onLoadFinished}（主线程）里使用结果；
 * getData 抛出异常时结果为 null。
 *
 * @param <T> 结果类型
 */
public abstract class ProgressTask<T> extends AsyncTask<Void, Void, T> {

    private static final String TAG = "ProgressTask";

    private final Context mContext;
    private final boolean mCancelable;
    private ProgressDialog mDialog;

    /**
     * @param cancelable 进度框能否被返回键取消（取消时任务也取消，onLoadFinished 不再调用）
     */
    protected ProgressTask(Context context, boolean cancelable) {
        mContext = context;
        mCancelable = cancelable;
    }

    /** 后台线程里取数据 */
    protected abstract T getData() throws Exception;

    /** 主线程里处理结果（失败时为 null） */
    protected void onLoadFinished(T result) {
    }

    @Override
    protected void onPreExecute() {
        // The context must be able to host a dialog, as an Activity can.
        mDialog = new ProgressDialog(mContext);
        mDialog.setMessage("请稍候...");
        mDialog.setCancelable(mCancelable);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Passing true interrupts the background thread if getData is blocked.
                cancel(true);
            }
        });
        mDialog.show();
    }

    @Override
    protected T doInBackground(Void... params) {
        try {
            return getData();
        } catch (Exception e) {
            Logger.e(TAG, "doInBackground", e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(T result) {
        dismissDialog();
        onLoadFinished(result);
    }

    @Override
    protected void onCancelled() {
        dismissDialog();
    }

    /**
     * Dismisses only while the dialog is still showing, then drops the reference so the finished
     * task no longer holds it.
     */
    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
