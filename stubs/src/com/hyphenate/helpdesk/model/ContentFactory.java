// Stand-in for the Easemob help-desk SDK (com.hyphenate): message content helpers. Not the original library.
package com.hyphenate.helpdesk.model;

public class ContentFactory {

    public static AgentIdentityInfo createAgentIdentityInfo(String agentName) {
        return new AgentIdentityInfo(agentName);
    }
}
