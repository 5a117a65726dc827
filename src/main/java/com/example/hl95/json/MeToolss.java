/*
 * Holds nine values for one card: price, description, two image URLs, an int _uid, title, service
 * text, name and an online value. The constructor fills every field, and each field has a getter
 * and a setter with no validation or conversion, so values come out exactly as they went in.
 */
package com.example.hl95.json;

public class MeToolss {
    /**
     * Price is a String, so no currency or numeric format is enforced here.
     */
    private  String _card_price;
    private String _card_decription;
    private String _card_small_image_url;
    private String _card_image_url;
    private int _uid;
    private String _card_title;
    private String _card_service;
    private String _card_name;
    /**
     * _card_online is also a String rather than a boolean, so any text the caller passes is kept.
     */
    private String _card_online;

    public String get_card_online() {
        return _card_online;
    }

    public void set_card_online(String _card_online) {
        this._card_online = _card_online;
    }

    /**
     * _card_online is the last parameter but is assigned first; this order has no effect because
     * each field is set independently, and the other arguments follow the field declaration order.
     */
    public MeToolss(String _card_price, String _card_decription, String _card_small_image_url, String _card_image_url, int _uid, String _card_title, String _card_service, String _card_name,String _card_online) {
        this._card_online = _card_online;
        this._card_price = _card_price;
        this._card_decription = _card_decription;
        this._card_small_image_url = _card_small_image_url;
        this._card_image_url = _card_image_url;
        this._uid = _uid;
        this._card_title = _card_title;
        this._card_service = _card_service;
        this._card_name = _card_name;
    }

    public String get_card_price() {
        return _card_price;
    }

    public void set_card_price(String _card_price) {
        this._card_price = _card_price;
    }

    public String get_card_decription() {
        return _card_decription;
    }

    public void set_card_decription(String _card_decription) {
        this._card_decription = _card_decription;
    }

    public String get_card_small_image_url() {
        return _card_small_image_url;
    }

    public void set_card_small_image_url(String _card_small_image_url) {
        this._card_small_image_url = _card_small_image_url;
    }

    public String get_card_image_url() {
        return _card_image_url;
    }

    public void set_card_image_url(String _card_image_url) {
        this._card_image_url = _card_image_url;
    }

    public int get_uid() {
        return _uid;
    }

    public void set_uid(int _uid) {
        this._uid = _uid;
    }

    public String get_card_title() {
        return _card_title;
    }

    public void set_card_title(String _card_title) {
        this._card_title = _card_title;
    }

    public String get_card_service() {
        return _card_service;
    }

    public void set_card_service(String _card_service) {
        this._card_service = _card_service;
    }

    public String get_card_name() {
        return _card_name;
    }

    public void set_card_name(String _card_name) {
        this._card_name = _card_name;
    }
}
