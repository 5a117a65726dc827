/*
 * Holds six values: content, an int _uid, an image URL, a name, an int _category_id and a category
 * type. The constructor assigns them in that order, and each field then has a getter and a setter
 * that read or overwrite it with no checks or conversion.
 */
package com.example.hl95.json;

public class ImageNewssToolss {
    private String _content;
    private int _uid;
    private String _image_url;
    private String _name;
    private int _category_id;
    private String _category_type;

    /**
     * The two int parameters sit second and fifth among four strings, so the compiler checks the
     * int positions but the strings can be swapped silently.
     */
    public ImageNewssToolss(String _content, int _uid, String _image_url, String _name, int _category_id, String _category_type) {
        this._content = _content;
        this._uid = _uid;
        this._image_url = _image_url;
        this._name = _name;
        this._category_id = _category_id;
        this._category_type = _category_type;
    }

    public String get_category_type() {
        return _category_type;
    }

    public void set_category_type(String _category_type) {
        this._category_type = _category_type;
    }

    public int get_category_id() {
        return _category_id;
    }

    public void set_category_id(int _category_id) {
        this._category_id = _category_id;
    }

    public String get_content() {
        return _content;
    }

    public void set_content(String _content) {
        this._content = _content;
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

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }
}
