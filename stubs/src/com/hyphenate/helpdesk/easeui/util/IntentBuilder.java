// Stand-in for the Easemob help-desk SDK (com.hyphenate): builds the Intent of the help-desk chat screen. The chat
// screen is not rebuilt, so the Intent names only the action and the extras. Not the original library.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.helpdesk.model.AgentIdentityInfo;

public class IntentBuilder {

    public static final String ACTION_CHAT = "com.hyphenate.helpdesk.CHAT";

    private final Context context;
    private String serviceIMNumber;
    private String titleName;
    private AgentIdentityInfo scheduleAgent;
    private boolean showUserNick;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public IntentBuilder setScheduleAgent(AgentIdentityInfo agent) {
        this.scheduleAgent = agent;
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(ACTION_CHAT);
        intent.setPackage(context.getPackageName());
        intent.putExtra("im_number", serviceIMNumber);
        intent.putExtra("title_name", titleName);
        intent.putExtra("schedule_agent", scheduleAgent == null ? null : scheduleAgent.getAgentName());
        intent.putExtra("show_user_nick", showUserNick);
        return intent;
    }
}
