// Stand-in for com.koloce.kulibrary (the app maker's internal library, not served): only the members this app calls.
package com.koloce.kulibrary.utils.city;

/**
 * One region of assets/address.json: a province (pid 0), a city (pid = province id) or a county
 * (pid = city id).
 */
public class AddressBean {

    public int id;
    public int pid;
    public String name;
    public String shortname;

    /** Wheel pickers show this text. */
    @Override
    public String toString() {
        return name;
    }
}
