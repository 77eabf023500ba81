/*
 * The user as exchanged with the server in JSON: an id, a chosen language, client details and the
 * choices the user's channel offers.
 */
package com.mingle.twine.models;

public class User {

    private int id;
    private String language;
    private ClientInfo clientInfo;
    private ChannelSettings channelSettings;

    /**
     * Used as the path id when the user is updated on the server.
     */
    public int getId() {
        return id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public ChannelSettings getChannelSettings() {
        return channelSettings;
    }
}
