// Stand-in for the Easemob help-desk SDK (com.hyphenate): result of an account call. Not the original library.
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
