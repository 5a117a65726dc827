/*
 * Holds the full detail record for one entry in 35 fields: location strings, descriptive text, a
 * list of detail image URLs, three step strings and three parallel groups of ticket price strings,
 * the unprefixed group plus one prefixed _dj_ and one prefixed _wj_. Every value arrives through
 * one positional constructor and can afterwards be read or replaced through its own getter and
 * setter pair. No field is derived from another and nothing is validated, so a value comes back
 * exactly as stored. The only shared mutable state is the image URL list, which is held by
 * reference.
 */
package com.example.hl95.json;

import java.util.List;

public class DetailsToolss {
        /**
         * Coordinates are Strings, so no range such as -90 to 90 for latitude is checked, and a
         * caller must parse them before any distance math.
         */
        private  String _longitude;
        private  String _latitude;
        private String _notes;
        private String _includes;
        private String _category_type;
        /**
         * The five unprefixed ticket fields, here and below, are all Strings; sums or comparisons
         * of prices need parsing by the caller, and text such as "12.50" is stored as is.
         */
        private String _ticket_multi_card_off;
        private String _ticket_original_price;
        /**
         * _category_id is an int, unlike _category_type just above, which is a String.
         */
        private int _category_id;
        private String _ticket_single_card_off;
        private String _price_level;
        private String _open_time;
        /**
         * This identifier is a String named uid without the leading underscore, whereas the other
         * classes in this package store an int _uid.
         */
        private String uid;
        private String _address;
        /**
         * Held by reference: the same list object passed in is returned by the getter, so edits
         * made through either side are seen by both.
         */
        private List<String> _detail_image_url_list;
        private String _phone;
        private String _ticket_multi_person_off;
        private String _detail_description;
        private String _title;
        private String _title_image_url;
        private String _service_descript;
        private String _ticket_multi_persons;
        /**
         * The three step strings are independent fields; nothing requires step 2 to be set only
         * when step 1 is.
         */
        private  String _step_1;
        private  String _step_2;
        private  String _step_3;
        /**
         * _price_type is a plain int with no range check, and this class does not use it to choose
         * between the ticket groups.
         */
        private int _price_type;
        /**
         * These five _dj_ fields mirror the unprefixed ticket fields one for one, and the five
         * _wj_ fields below repeat the same pattern.
         */
        private  String _dj_ticket_original_price;
        private  String _dj_ticket_single_card_off;
        private  String _dj_ticket_multi_card_off;
        private  String _dj_ticket_multi_person_off;
        private  String _dj_ticket_multi_persons;
        private  String _wj_ticket_original_price;
        private  String _wj_ticket_single_card_off;
        private  String _wj_ticket_multi_card_off;
        private  String _wj_ticket_multi_person_off;
        private  String _wj_ticket_multi_persons;

    /**
     * All 35 arguments are positional and 32 of them are Strings, so swapping two String arguments
     * compiles without error; only _category_id (8th), the List (14th) and _price_type (25th) are
     * type-checked by position. For example, passing a title where the address belongs, 13th
     * versus 18th, silently stores each value in the other field.
     */
    public DetailsToolss(String _longitude, String _latitude, String _notes, String _includes, String _category_type, String _ticket_multi_card_off, String _ticket_original_price, int _category_id, String _ticket_single_card_off, String _price_level, String _open_time, String uid, String _address, List<String> _detail_image_url_list, String _phone, String _ticket_multi_person_off, String _detail_description, String _title, String _title_image_url, String _service_descript, String _ticket_multi_persons, String _step_1, String _step_2, String _step_3, int _price_type, String _dj_ticket_original_price, String _dj_ticket_single_card_off, String _dj_ticket_multi_card_off, String _dj_ticket_multi_person_off, String _dj_ticket_multi_persons, String _wj_ticket_original_price, String _wj_ticket_single_card_off, String _wj_ticket_multi_card_off, String _wj_ticket_multi_person_off, String _wj_ticket_multi_persons) {
        // Longitude is taken first and latitude second; passing them in latitude, longitude order
        // swaps the coordinates with no error.
        this._longitude = _longitude;
        this._latitude = _latitude;
        this._notes = _notes;
        this._includes = _includes;
        this._category_type = _category_type;
        this._ticket_multi_card_off = _ticket_multi_card_off;
        this._ticket_original_price = _ticket_original_price;
        this._category_id = _category_id;
        this._ticket_single_card_off = _ticket_single_card_off;
        this._price_level = _price_level;
        this._open_time = _open_time;
        this.uid = uid;
        this._address = _address;
        // No copy is made, and a null list is stored as null.
        this._detail_image_url_list = _detail_image_url_list;
        this._phone = _phone;
        this._ticket_multi_person_off = _ticket_multi_person_off;
        this._detail_description = _detail_description;
        this._title = _title;
        this._title_image_url = _title_image_url;
        this._service_descript = _service_descript;
        this._ticket_multi_persons = _ticket_multi_persons;
        this._step_1 = _step_1;
        this._step_2 = _step_2;
        this._step_3 = _step_3;
        this._price_type = _price_type;
        this._dj_ticket_original_price = _dj_ticket_original_price;
        this._dj_ticket_single_card_off = _dj_ticket_single_card_off;
        this._dj_ticket_multi_card_off = _dj_ticket_multi_card_off;
        this._dj_ticket_multi_person_off = _dj_ticket_multi_person_off;
        this._dj_ticket_multi_persons = _dj_ticket_multi_persons;
        this._wj_ticket_original_price = _wj_ticket_original_price;
        this._wj_ticket_single_card_off = _wj_ticket_single_card_off;
        this._wj_ticket_multi_card_off = _wj_ticket_multi_card_off;
        this._wj_ticket_multi_person_off = _wj_ticket_multi_person_off;
        this._wj_ticket_multi_persons = _wj_ticket_multi_persons;
    }

    /**
     * Accessors list latitude before longitude, the reverse of the constructor, so match them by
     * name rather than by position.
     */
    public String get_latitude() {
        return _latitude;
    }

    public void set_latitude(String _latitude) {
        this._latitude = _latitude;
    }

    public String get_longitude() {
        return _longitude;
    }

    public void set_longitude(String _longitude) {
        this._longitude = _longitude;
    }

    public String get_notes() {
        return _notes;
    }

    public void set_notes(String _notes) {
        this._notes = _notes;
    }

    public String get_includes() {
        return _includes;
    }

    public void set_includes(String _includes) {
        this._includes = _includes;
    }

    public String get_category_type() {
        return _category_type;
    }

    public void set_category_type(String _category_type) {
        this._category_type = _category_type;
    }

    public String get_ticket_multi_card_off() {
        return _ticket_multi_card_off;
    }

    public void set_ticket_multi_card_off(String _ticket_multi_card_off) {
        this._ticket_multi_card_off = _ticket_multi_card_off;
    }

    public String get_ticket_original_price() {
        return _ticket_original_price;
    }

    public void set_ticket_original_price(String _ticket_original_price) {
        this._ticket_original_price = _ticket_original_price;
    }

    public int get_category_id() {
        return _category_id;
    }

    public void set_category_id(int _category_id) {
        this._category_id = _category_id;
    }

    public String get_ticket_single_card_off() {
        return _ticket_single_card_off;
    }

    public void set_ticket_single_card_off(String _ticket_single_card_off) {
        this._ticket_single_card_off = _ticket_single_card_off;
    }

    public String get_price_level() {
        return _price_level;
    }

    public void set_price_level(String _price_level) {
        this._price_level = _price_level;
    }

    public String get_open_time() {
        return _open_time;
    }

    public void set_open_time(String _open_time) {
        this._open_time = _open_time;
    }

    /**
     * getUid and setUid use camel case while the other accessors use the underscore style, so
     * callers looking up accessors by name must handle both forms.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String get_address() {
        return _address;
    }

    public void set_address(String _address) {
        this._address = _address;
    }

    /**
     * Returns the stored list itself, not a copy, or null if null was stored; adding to it changes
     * this object.
     */
    public List<String> get_detail_image_url_list() {
        return _detail_image_url_list;
    }

    /**
     * Replaces the reference only; the previous list is neither cleared nor copied from.
     */
    public void set_detail_image_url_list(List<String> _detail_image_url_list) {
        this._detail_image_url_list = _detail_image_url_list;
    }

    public String get_phone() {
        return _phone;
    }

    public void set_phone(String _phone) {
        this._phone = _phone;
    }

    public String get_ticket_multi_person_off() {
        return _ticket_multi_person_off;
    }

    public void set_ticket_multi_person_off(String _ticket_multi_person_off) {
        this._ticket_multi_person_off = _ticket_multi_person_off;
    }

    public String get_detail_description() {
        return _detail_description;
    }

    public void set_detail_description(String _detail_description) {
        this._detail_description = _detail_description;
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

    public String get_service_descript() {
        return _service_descript;
    }

    public void set_service_descript(String _service_descript) {
        this._service_descript = _service_descript;
    }

    public String get_ticket_multi_persons() {
        return _ticket_multi_persons;
    }

    public void set_ticket_multi_persons(String _ticket_multi_persons) {
        this._ticket_multi_persons = _ticket_multi_persons;
    }

    /**
     * Step strings are returned as stored, so a step left null at construction stays null until
     * its setter runs.
     */
    public String get_step_1() {
        return _step_1;
    }

    public void set_step_1(String _step_1) {
        this._step_1 = _step_1;
    }

    public String get_step_2() {
        return _step_2;
    }

    public void set_step_2(String _step_2) {
        this._step_2 = _step_2;
    }

    public String get_step_3() {
        return _step_3;
    }

    public void set_step_3(String _step_3) {
        this._step_3 = _step_3;
    }

    /**
     * Returns whatever int was passed in, including 0 or negatives, since neither the constructor
     * nor the setter checks it.
     */
    public int get_price_type() {
        return _price_type;
    }

    public void set_price_type(int _price_type) {
        this._price_type = _price_type;
    }

    /**
     * The _dj_ accessors below read and write only their own fields; setting a _dj_ price never
     * changes the unprefixed or _wj_ value of the same name.
     */
    public String get_dj_ticket_original_price() {
        return _dj_ticket_original_price;
    }

    public void set_dj_ticket_original_price(String _dj_ticket_original_price) {
        this._dj_ticket_original_price = _dj_ticket_original_price;
    }

    public String get_dj_ticket_single_card_off() {
        return _dj_ticket_single_card_off;
    }

    public void set_dj_ticket_single_card_off(String _dj_ticket_single_card_off) {
        this._dj_ticket_single_card_off = _dj_ticket_single_card_off;
    }

    public String get_dj_ticket_multi_card_off() {
        return _dj_ticket_multi_card_off;
    }

    public void set_dj_ticket_multi_card_off(String _dj_ticket_multi_card_off) {
        this._dj_ticket_multi_card_off = _dj_ticket_multi_card_off;
    }

    public String get_dj_ticket_multi_person_off() {
        return _dj_ticket_multi_person_off;
    }

    public void set_dj_ticket_multi_person_off(String _dj_ticket_multi_person_off) {
        this._dj_ticket_multi_person_off = _dj_ticket_multi_person_off;
    }

    public String get_dj_ticket_multi_persons() {
        return _dj_ticket_multi_persons;
    }

    public void set_dj_ticket_multi_persons(String _dj_ticket_multi_persons) {
        this._dj_ticket_multi_persons = _dj_ticket_multi_persons;
    }

    /**
     * The _wj_ accessors mirror the _dj_ ones: each touches exactly one field, so updating one
     * price across all three groups takes three separate setter calls.
     */
    public String get_wj_ticket_original_price() {
        return _wj_ticket_original_price;
    }

    public void set_wj_ticket_original_price(String _wj_ticket_original_price) {
        this._wj_ticket_original_price = _wj_ticket_original_price;
    }

    public String get_wj_ticket_single_card_off() {
        return _wj_ticket_single_card_off;
    }

    public void set_wj_ticket_single_card_off(String _wj_ticket_single_card_off) {
        this._wj_ticket_single_card_off = _wj_ticket_single_card_off;
    }

    public String get_wj_ticket_multi_card_off() {
        return _wj_ticket_multi_card_off;
    }

    public void set_wj_ticket_multi_card_off(String _wj_ticket_multi_card_off) {
        this._wj_ticket_multi_card_off = _wj_ticket_multi_card_off;
    }

    public String get_wj_ticket_multi_person_off() {
        return _wj_ticket_multi_person_off;
    }

    public void set_wj_ticket_multi_person_off(String _wj_ticket_multi_person_off) {
        this._wj_ticket_multi_person_off = _wj_ticket_multi_person_off;
    }

    public String get_wj_ticket_multi_persons() {
        return _wj_ticket_multi_persons;
    }

    /**
     * This last setter, like every other one, overwrites without validation, so a null count
     * string is kept as given.
     */
    public void set_wj_ticket_multi_persons(String _wj_ticket_multi_persons) {
        this._wj_ticket_multi_persons = _wj_ticket_multi_persons;
    }
}
