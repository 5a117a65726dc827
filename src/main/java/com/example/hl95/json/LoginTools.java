/*
 * Holds a status int and description string alongside an account string and a password string, all
 * stored exactly as passed to the constructor and exposed through plain accessors.
 */
package com.example.hl95.json;

public class LoginTools{

    private int result;   //服务器端固定返回的状态
    private String desc;  //服务器端固定返回的描述
    private  String _account;
    /**
     * The password is held as a plain String and returned unchanged by get_userpwd.
     */
    private  String _userpwd;

    public  LoginTools(int result, String desc, String _account, String _userpwd) {
        this.result = result;
        this.desc = desc;
        this._account = _account;
        this._userpwd = _userpwd;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String get_account() {
        return _account;
    }

    public void set_account(String _account) {
        this._account = _account;
    }

    public String get_userpwd() {
        return _userpwd;
    }

    public void set_userpwd(String _userpwd) {
        this._userpwd = _userpwd;
    }
}
