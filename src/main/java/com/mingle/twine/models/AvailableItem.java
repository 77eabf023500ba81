package com.mingle.twine.models;

/** One choice the server offers: the code it stores and the label shown to the user. */
public class AvailableItem {

    private String value;
    private String label;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
