/*
 * Holds eleven values for one listing entry, set together through the constructor and then read or
 * replaced one at a time through getter and setter pairs. Nothing is derived or checked: each
 * setter overwrites its own field, strings may be null, and an instance shares no state with other
 * objects. Two paging ints sit beside the entry fields, so one object carries both entry data and
 * paging numbers.
 */
package com.example.hl95.json;

public class ActivToolss {
    private  int _category_id;
    private String _area;
    private String _price_level;
    private  int _uid;
    private String _saleoff_detail_info;
    private String _title;
    private String _card_off;
    private String _title_image_url;
    /**
     * Page size and current page are plain ints with no range check, so zero or negative values
     * are kept as given.
     */
    private  int everyPageSize;
    private  int currentPage;

    private  String _category_type;

    /**
     * Parameter order differs from field order: everyPageSize is ninth, _category_type tenth and
     * currentPage last, so a call ending (..., 20, "food", 3) stores page size 20, type "food" and
     * page 3. Swapping the two ints still compiles and silently exchanges them.
     */
    public ActivToolss(int _category_id, String _area, String _price_level, int _uid, String _saleoff_detail_info, String _title, String _card_off, String _title_image_url, int everyPageSize, String _category_type, int currentPage) {
        this._category_id = _category_id;
        this._area = _area;
        this._price_level = _price_level;
        this._uid = _uid;
        this._saleoff_detail_info = _saleoff_detail_info;
        this._title = _title;
        this._card_off = _card_off;
        this._title_image_url = _title_image_url;
        this.everyPageSize = everyPageSize;
        this._category_type = _category_type;
        this.currentPage = currentPage;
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

    public String get_area() {
        return _area;
    }

    public void set_area(String _area) {
        this._area = _area;
    }

    public String get_price_level() {
        return _price_level;
    }

    public void set_price_level(String _price_level) {
        this._price_level = _price_level;
    }

    public int get_uid() {
        return _uid;
    }

    public void set_uid(int _uid) {
        this._uid = _uid;
    }

    public String get_saleoff_detail_info() {
        return _saleoff_detail_info;
    }

    public void set_saleoff_detail_info(String _saleoff_detail_info) {
        this._saleoff_detail_info = _saleoff_detail_info;
    }

    public String get_title() {
        return _title;
    }

    public void set_title(String _title) {
        this._title = _title;
    }

    public String get_card_off() {
        return _card_off;
    }

    public void set_card_off(String _card_off) {
        this._card_off = _card_off;
    }

    public String get_title_image_url() {
        return _title_image_url;
    }

    public void set_title_image_url(String _title_image_url) {
        this._title_image_url = _title_image_url;
    }

    public int getEveryPageSize() {
        return everyPageSize;
    }

    public void setEveryPageSize(int everyPageSize) {
        this.everyPageSize = everyPageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
