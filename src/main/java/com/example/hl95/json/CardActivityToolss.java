/*
 * Holds seven values for one card record, given together to the constructor and then exposed
 * through getter and setter pairs with no checking. The start and end periods and the card number
 * are kept as strings, so no date or number parsing happens here and whatever format the caller
 * supplies is stored unchanged.
 */
package com.example.hl95.json;

public class CardActivityToolss {
    private String _start_period;
    private String _casount;
    private String _end_period;
    private String _card_qr_image_url;
    private String _card_name;
    private int _uid;
    private String _card_no;

    /**
     * Arguments are assigned straight to the fields of the same name; _uid is the only int, so it
     * cannot hold null and a missing value has to be passed as a number such as 0.
     */
    public CardActivityToolss(String _start_period, String _casount, String _end_period, String _card_qr_image_url, String _card_name, int _uid, String _card_no) {
        this._start_period = _start_period;
        this._casount = _casount;
        this._end_period = _end_period;
        this._card_qr_image_url = _card_qr_image_url;
        this._card_name = _card_name;
        this._uid = _uid;
        this._card_no = _card_no;
    }

    public String get_start_period() {
        return _start_period;
    }

    public void set_start_period(String _start_period) {
        this._start_period = _start_period;
    }

    public String get_casount() {
        return _casount;
    }

    public void set_casount(String _casount) {
        this._casount = _casount;
    }

    public String get_end_period() {
        return _end_period;
    }

    public void set_end_period(String _end_period) {
        this._end_period = _end_period;
    }

    public String get_card_qr_image_url() {
        return _card_qr_image_url;
    }

    public void set_card_qr_image_url(String _card_qr_image_url) {
        this._card_qr_image_url = _card_qr_image_url;
    }

    public String get_card_name() {
        return _card_name;
    }

    public void set_card_name(String _card_name) {
        this._card_name = _card_name;
    }

    public int get_uid() {
        return _uid;
    }

    public void set_uid(int _uid) {
        this._uid = _uid;
    }

    public String get_card_no() {
        return _card_no;
    }

    public void set_card_no(String _card_no) {
        this._card_no = _card_no;
    }
}
