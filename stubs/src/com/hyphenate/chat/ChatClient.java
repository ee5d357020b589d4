// Stand-in for the Easemob help-desk SDK (com.hyphenate): the help-desk chat server is not rebuilt. Nobody is
// logged in; register and login fail with onError, logout succeeds. Not the original library.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    /** Error code reported when the server cannot be reached. */
    public static final int ERROR_NO_SERVER = 2;

    private static final ChatClient INSTANCE = new ChatClient();

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedInBefore() {
        return false;
    }

    public void register(String username, String password, Callback callback) {
        if (callback != null) callback.onError(ERROR_NO_SERVER, "help-desk server not available");
    }

    public void login(String username, String password, Callback callback) {
        if (callback != null) callback.onError(ERROR_NO_SERVER, "help-desk server not available");
    }

    public void logout(boolean unbindToken, Callback callback) {
        if (callback != null) callback.onSuccess();
    }
}
