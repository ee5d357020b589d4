package com.zenralix.download.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Base of the progress handlers: a report is sent from the download thread (sendMessage), comes
 * back on the handler's looper (handleMessage) and ends in onProgress.
 */
public abstract class ProgressHandler {

    protected abstract void sendMessage(ProgressBean progressBean);

    protected abstract void handleMessage(Message message);

    protected abstract void onProgress(long progress, long total, boolean done);

    /**
     * Android Handler that hands each message on to its ProgressHandler.
     */
    protected static class ResponseHandler extends Handler {
        private final ProgressHandler mProgressHandler;

        public ResponseHandler(ProgressHandler progressHandler, Looper looper) {
            super(looper);
            mProgressHandler = progressHandler;
        }

        @Override
        public void handleMessage(Message msg) {
            mProgressHandler.handleMessage(msg);
        }
    }
}
