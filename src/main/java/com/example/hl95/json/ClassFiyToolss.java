/*
 * Holds six values for one entry: title image URL, address, price level, category type, an int
 * _uid and a title. The constructor takes them in that order, while the getters start with the
 * title, so match by name rather than by position. Values pass through unchanged and setters
 * overwrite without validation.
 */
package com.example.hl95.json;

public class ClassFiyToolss {
    private String _title_image_url;
    private String _address;
    private String _price_level;
    private String _category_type;
    private int _uid;
    private String _title;

    /**
     * Price level is a String here, not a number, so comparing or sorting by it needs parsing by
     * the caller.
     */
    public ClassFiyToolss(String _title_image_url, String _address, String _price_level, String _category_type, int _uid, String _title) {
        this._title_image_url = _title_image_url;
        this._address = _address;
        this._price_level = _price_level;
        this._category_type = _category_type;
        this._uid = _uid;
        this._title = _title;
    }

    public String get_title() {
        return _title;
    }

    public void set_title(String _title) {
        this._title = _title;
    }

    public String get_title_image_url() {
        return _title_image_url;
    }

    public void set_title_image_url(String _title_image_url) {
        this._title_image_url = _title_image_url;
    }

    public String get_address() {
        return _address;
    }

    public void set_address(String _address) {
        this._address = _address;
    }

    public String get_price_level() {
        return _price_level;
    }

    public void set_price_level(String _price_level) {
        this._price_level = _price_level;
    }

    public String get_category_type() {
        return _category_type;
    }

    public void set_category_type(String _category_type) {
        this._category_type = _category_type;
    }

    public int get_uid() {
        return _uid;
    }

    public void set_uid(int _uid) {
        this._uid = _uid;
    }
}
