// Stand-in for the Easemob help-desk SDK (com.hyphenate): the agent a chat is routed to. Not the original library.
package com.hyphenate.helpdesk.model;

public class AgentIdentityInfo {

    private final String agentName;

    public AgentIdentityInfo(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentName() {
        return agentName;
    }
}
