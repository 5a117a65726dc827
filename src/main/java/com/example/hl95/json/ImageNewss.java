/*
 * Holds an image URL, an image title, an image position and an int _uid, all set by the
 * constructor and each replaceable through its setter.
 */
package com.example.hl95.json;

public class ImageNewss {
    private  String _image_url;
    private  String _image_title;
    /**
     * _image_position is a String, so any ordering by it is textual unless the caller parses it:
     * "10" sorts before "9" as text.
     */
    private  String _image_position;
    private  int _uid;

    public ImageNewss(String _image_url, String _image_title, String _image_position, int _uid) {
        this._image_url = _image_url;
        this._image_title = _image_title;
        this._image_position = _image_position;
        this._uid = _uid;
    }

    public String get_image_url() {
        return _image_url;
    }

    public void set_image_url(String _image_url) {
        this._image_url = _image_url;
    }

    public String get_image_title() {
        return _image_title;
    }

    public void set_image_title(String _image_title) {
        this._image_title = _image_title;
    }

    public String get_image_position() {
        return _image_position;
    }

    public void set_image_position(String _image_position) {
        this._image_position = _image_position;
    }

    public int get_uid() {
        return _uid;
    }

    public void set_uid(int _uid) {
        this._uid = _uid;
    }
}
