/*
 * Data holder of the options a channel offers for each profile field. The pickers show these lists
 * in order and map a checked row back to an option by its index.
 */
package com.mingle.twine.models;

import java.util.List;

/** The choices that the user's channel offers for each profile field. */
public class ChannelSettings {

    /**
     * Plain strings, each used as both label and value.
     */
    private List<String> genders;
    private List<String> lookingForGenders;
    /**
     * Options given as value and label pairs.
     */
    private List<AvailableItem> religions;
    private List<AvailableItem> religionSeriousness;
    private List<AvailableItem> ethnicities;
    /**
     * Whole distances, shown and matched as their decimal strings.
     */
    private List<Integer> lookingForDistances;
    /**
     * A field absent from the JSON stays null.
     */
    private List<String> countries;

    public List<String> getGenders() {
        return genders;
    }

    public List<String> getLookingForGenders() {
        return lookingForGenders;
    }

    public List<AvailableItem> getReligions() {
        return religions;
    }

    public List<AvailableItem> getReligionSeriousness() {
        return religionSeriousness;
    }

    public List<AvailableItem> getEthnicities() {
        return ethnicities;
    }

    public List<Integer> getLookingForDistances() {
        return lookingForDistances;
    }

    public List<String> getCountries() {
        return countries;
    }
}
