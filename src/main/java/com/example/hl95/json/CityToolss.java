/*
 * Holds a city string, a _key_value string and an int _uid, all set by the constructor, each
 * replaceable through its own setter without checks.
 */
package com.example.hl95.json;

public class CityToolss {
    private  String _city;
    private  String _key_value;
    private  int _uid;

    public CityToolss(String _city, String _key_value, int _uid) {
        this._city = _city;
        this._key_value = _key_value;
        this._uid = _uid;
    }

    public String get_city() {
        return _city;
    }

    public void set_city(String _city) {
        this._city = _city;
    }

    public String get_key_value() {
        return _key_value;
    }

    public void set_key_value(String _key_value) {
        this._key_value = _key_value;
    }

    public int get_uid() {
        return _uid;
    }

    public void set_uid(int _uid) {
        this._uid = _uid;
    }
}
