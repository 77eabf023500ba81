package com.mingle.twine.models;

/** The client's details that go to the server with the user. */
public class ClientInfo {

    private String appVersion;
    private String osVersion;
    private String deviceModel;

    public ClientInfo(String appVersion, String osVersion, String deviceModel) {
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
    }
}
