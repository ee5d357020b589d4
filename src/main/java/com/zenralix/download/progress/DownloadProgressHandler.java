/*
 * Wraps each ProgressBean in a message on a handler built with the main looper and this object;
 * handleMessage unpacks that message and passes bytes read, content length and the done flag to
 * onProgress.
 */
package com.zenralix.download.progress;

import android.os.Looper;
import android.os.Message;

public abstract class DownloadProgressHandler extends ProgressHandler {
	protected ProgressHandler.ResponseHandler mHandler;
    /**
     * This is the only message code handleMessage acts on; sendMessage tags every ProgressBean
     * with it.
     */
    private static final int DOWNLOAD_PROGRESS =1;

    public DownloadProgressHandler() {
        mHandler = new ProgressHandler.ResponseHandler(this, Looper.getMainLooper());
    }

    @Override
    protected void sendMessage(ProgressBean progressBean) {
    	mHandler.obtainMessage(DOWNLOAD_PROGRESS, progressBean).sendToTarget();
    }

    @Override
    protected void handleMessage(Message message) {
        ProgressBean progressBean;
        switch (message.what) {
            case DOWNLOAD_PROGRESS:
                progressBean = (ProgressBean) message.obj;
                onProgress(progressBean.getBytesRead(), progressBean.getContentLength(), progressBean.isDone());
                break;
            // Messages with any other code are dropped without a callback.
            default:
                break;
        }
    }
}
