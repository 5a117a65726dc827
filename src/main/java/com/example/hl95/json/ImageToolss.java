/*
 * Holds a link URL, an int _uid, an image URL, an action string and an area name, set together by
 * the constructor and read or replaced through getters and setters.
 */
package com.example.hl95.json;

public class ImageToolss {

    public String get_area_name() {
        return _area_name;
    }

    public void set_area_name(String _area_name) {
        this._area_name = _area_name;
    }

    public String get_action() {
        return _action;
    }

    public void set_action(String _action) {
        this._action = _action;
    }

    /**
     * Fields are declared after the first accessors, which Java allows; the constructor takes link
     * URL, uid, image URL, action and area name in that order regardless of where the fields sit.
     */
    private  String _link_url;
    private  int _uid;
    private  String _image_url;
    private  String _action;
    private String _area_name;

    public String get_link_url() {
        return _link_url;
    }

    public void set_link_url(String _link_url) {
        this._link_url = _link_url;
    }

    public int get_uid() {
        return _uid;
    }

    public void set_uid(int _uid) {
        this._uid = _uid;
    }

    public String get_image_url() {
        return _image_url;
    }

    public void set_image_url(String _image_url) {
        this._image_url = _image_url;
    }

    public ImageToolss(String _link_url, int _uid, String _image_url, String _action, String _area_name) {
        this._link_url = _link_url;
        this._uid = _uid;
        this._image_url = _image_url;
        this._action = _action;
        this._area_name = _area_name;
    }
}
