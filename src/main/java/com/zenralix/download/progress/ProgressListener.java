/*
 * Callback taking bytes transferred so far, the total, and completion.
 */
package com.zenralix.download.progress;

public interface ProgressListener {
	void onProgress(long currentBytes, long totalBytes, boolean done);
}
