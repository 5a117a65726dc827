/*
 * Shows a checkout screen for a card purchase and starts payment through Alipay or WeChat Pay.
 * initView reads the card, buyer and device details from the launching intent and the app's shared
 * state, and onClick records the chosen payment method in the pay field. Confirming posts an order
 * request built by qtype10017_10020.getParams to the backend. A result of 0 then either opens
 * PayDemoActivity with the restored Alipay credentials or hands the order to WxPayUtile. Any other
 * result or a request failure shows a toast, and the shared progress dialog is shown before each
 * request and dismissed in every callback.
 */
package com.example.hl95.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.example.hl95.AutoLogin;
import com.example.hl95.R;
import com.example.hl95.Singleton;
import com.example.hl95.ToastCommom;
import com.example.hl95.been.netUtils;
import com.example.hl95.been.Backend;
import com.example.hl95.json.PayActivityTools;
import com.example.hl95.net.qtype10017_10020;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.IWXAPI;

import net.sourceforge.simcpux.WxPayUtile;

import org.apache.http.Header;

/**
 * Every path through initView and onClick calls getIntent().getExtras() with no null check, so the
 * launching intent must carry extras.
 */
public class PayActivity extends Activity implements View.OnClickListener {

    private Button btn_pay_activity_yeah;
    private RelativeLayout lin_pay_activity_zfb, lin_pay_activity_wx;
    /**
     * 结束
     */
    private ImageView pay_finsh;
    private ImageView image_pay_selected_zfb;
    private ImageView image_pay_selected_wx;
    /**
     * Holds ZFB_PAY or WX_PAY. An int field starts at 0, which equals ZFB_PAY, so confirming
     * without tapping either row takes the Alipay path.
     */
    private int pay;
    /**
     * Filled only when the intent has a small image URL. If it stays null, building the order or
     * the WeChat amount would unbox null.
     */
    private Double int_price;
    private String _card_title;
    private String _phone;
    private String _address;
    private String _name;
    private String _mess;
    private String _cardType;
    private String _realCard;
    /**
     * A single progress dialog shared by both order requests; each response callback dismisses it.
     */
    private AlertDialog dialog;
    private String _uuid;
    private String _phoneOS;
    private String _phoneVer;
    private TextView tv_card_mode;
    private String _card_no_price;
    /**
     * This default holds only until initView copies the "_agentCode" extra, which may be null if
     * the extra is absent. getMess_SaveTheOrder2 reads this field directly rather than taking a
     * parameter.
     */
    private String _agentCode = "000000";
    private TextView tv_card_mess;
    private ImageView image_card_mode;
    private TextView tv_card_price;
    private String _card_name;

    private static IWXAPI api;
    private String _account = "";
    private String qtype;

    /**
     * Set to the most recently created screen in onCreate and not cleared anywhere in this class.
     */
    public static PayActivity instance = null;

    /**
     * The callback returns false for every message, so each message falls through to Handler's own
     * handleMessage.
     */
    public static Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    return false;
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity);
        // instance is assigned before initView, so it already points at this screen while the
        // views and order data are being set up.
        instance = this;
        initView();
    }

    @SuppressLint("InlinedApi")
    private void initView() {

        // Created once per screen and shown with a different message by each of the two order
        // methods.
        dialog = new ProgressDialog(this,ProgressDialog.THEME_HOLO_DARK);
        _uuid = getIMEM();
        // Concatenated with no separator, so model "ABC" and SDK "19" give "ABC19".
        _phoneOS = getMODEL() + getSDK();
        _phoneVer = getVersionName();
        // A logged-in user's account wins; otherwise the "_phone" extra doubles as the account.
        if (new AutoLogin().isLogin(this)) {
            _account = new AutoLogin().getLoginUser(this);
        } else {
            _account = getIntent().getExtras().getString("_phone");
        }
        qtype = getIntent().getExtras().getString("qtype");

        // Any selection value other than 1 or 2 leaves _cardType null, and the order request is
        // then built with a null card type.
        if (Singleton.getInstance().getSeleCard() == 1) {
            _cardType = "normal";
        } else if (Singleton.getInstance().getSeleCard() == 2) {
            _cardType = "vip";
        }
        btn_pay_activity_yeah = (Button) this.findViewById(R.id.btn_pay_activity_yeah);
        lin_pay_activity_zfb = (RelativeLayout) this.findViewById(R.id.lin_pay_activity_zfb);
        lin_pay_activity_wx = (RelativeLayout) this.findViewById(R.id.lin_pay_activity_wx);
        pay_finsh = (ImageView) this.findViewById(R.id.pay_finsh);
        image_pay_selected_zfb = (ImageView) this.findViewById(R.id.image_pay_selected_zfb);
        image_pay_selected_wx = (ImageView) this.findViewById(R.id.image_pay_selected_wx);
        // 卡的信息
        //ImageView
        image_card_mode = (ImageView) findViewById(R.id.image_card_mode);
        //TextView
        tv_card_mode = (TextView) findViewById(R.id.tv_card_mode);
        tv_card_mess = (TextView) findViewById(R.id.tv_card_mess);
        tv_card_price = (TextView) findViewById(R.id.tv_card_price);

        lin_pay_activity_zfb.setOnClickListener(this);
        pay_finsh.setOnClickListener(this);
        lin_pay_activity_wx.setOnClickListener(this);
        btn_pay_activity_yeah.setOnClickListener(this);
        // The small image URL acts as the flag for whether the card details were passed. Without
        // it the price, names and contact fields all stay null and the card views keep their
        // layout defaults.
        if (getIntent().getExtras().getString("_card_small_image_url") != null) {

            int_price = getIntent().getExtras().getDouble("int_price");
            _card_name = getIntent().getExtras().getString("_card_name");
            _agentCode = getIntent().getExtras().getString("_agentCode");
            tv_card_mode.setText(_card_name);
            _card_title = getIntent().getExtras().getString("_card_title");
            _phone = getIntent().getExtras().getString("_phone");
            _address = getIntent().getExtras().getString("_address");
            _name = getIntent().getExtras().getString("_name");
            _mess = getIntent().getExtras().getString("_mess");
            _realCard = getIntent().getExtras().getString("_realCard");
            _card_no_price = getIntent().getExtras().getString("_card_no_price");
            tv_card_mess.setText(_card_title);
            // A Double is concatenated with its default toString, so 12.5 shows as "¥12.5" and 30
            // shows as "¥30.0".
            tv_card_price.setText("¥" + int_price);
            String _card_small_image_url = getIntent().getExtras().getString("_card_small_image_url");
            BitmapUtils utils = new BitmapUtils(this);
            utils.display(image_card_mode, _card_small_image_url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_finsh:
                finish();
                break;
            case R.id.lin_pay_activity_zfb:
                // Selecting a method only records it and swaps the two indicator images; nothing
                // is sent until the confirm button is pressed.
                pay = ZFB_PAY;
                image_pay_selected_zfb.setImageResource(R.drawable.icon_sele_pay_mode);
                image_pay_selected_wx.setImageResource(R.drawable.icon_sele_pay_mode_second);
                break;
            case R.id.lin_pay_activity_wx:
                pay = WX_PAY;
                image_pay_selected_wx.setImageResource(R.drawable.icon_sele_pay_mode);
                image_pay_selected_zfb.setImageResource(R.drawable.icon_sele_pay_mode_second);

                break;
            case R.id.btn_pay_activity_yeah:
                // Only ZFB_PAY and WX_PAY are handled, so any other value of pay does nothing.
                switch (pay) {
                    case ZFB_PAY:
                        // 调用支付宝支付
                        Singleton.getInstance().set_payType("zfb");
                        // An absent "_cardno" extra is sent as an empty string rather than null.
                        String _cardno = "";
                        if (getIntent().getExtras().getString("_cardno") != null) {
                            _cardno = getIntent().getExtras().getString(
                                    "_cardno");
                        }
                        // Unlike the WeChat branch, this branch makes no connectivity check; an
                        // offline request is reported through onFailure's toast.
                        getMess_SaveTheOrder(qtype, _cardType, _account, _cardno,
                                _address, _mess, _name, int_price,
                                PayActivity.this, _uuid, _phoneOS, _phoneVer,
                                "zfb", _phone, _card_no_price, _agentCode, _realCard);
                        break;
                    case WX_PAY:

                        Singleton.getInstance().set_payType("wxzf");
                        String _cardno2 = "";
                        if (getIntent().getExtras().getString("_cardno") != null) {
                            _cardno2 = getIntent().getExtras().getString(
                                    "_cardno");
                        }
                        // 调用微信支付
                        if (new netUtils().isNetworkConnected(PayActivity.this)
                                || new netUtils().isWifiConnected(PayActivity.this)) {
                            getMess_SaveTheOrder2(qtype, _cardType, _account, _cardno2,
                                    _address, _mess, _name, int_price,
                                    PayActivity.this, _uuid, _phoneOS, _phoneVer,
                                    "wxzf", _phone, _card_no_price, _realCard);
                        } else {
                            return;
                        }
                        break;
                }
                break;
        }
    }

    private static final int ZFB_PAY = 0;
    private static final int WX_PAY = 1;

    /**
     * Posts the order and, on result 0, starts PayDemoActivity with the sale id, account, Alipay
     * account, partner and private key and closes this screen. The partner and key from the
     * response are rearranged as below before being passed on.
     */
    public void getMess_SaveTheOrder(String qtype, final String _cardType, final String _account, String _cardno,
                                     String _address, String _memoDesc, String _orderName, final Double int_price, Context context, String _uuid,
                                     String _phoneOS, String _phoneVer, String _payType, String _orderPhone,
                                     String _card_no_price, String _agentCode, String _realCard) {
        dialog.setMessage("正在获取支付订单");
        dialog.show();
        final AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = qtype10017_10020.getParams(qtype, _cardType, _account, _cardno, _address, _memoDesc,
                _orderName, int_price, context, _uuid, _phoneOS, _phoneVer, _payType, _orderPhone, _card_no_price, _agentCode, _realCard);
        client.post(new Backend().url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                String json = new String(arg2);
                // The same JSON is parsed again for each field below; every parse yields an object
                // with the same values.
                if (new Gson().fromJson(json, PayActivityTools.class).getResult() == 0) {

                    String _sale_id = new Gson().fromJson(json, PayActivityTools.class).get_sale_id();
                    String _alipay_account = new Gson().fromJson(json, PayActivityTools.class).get_alipay_account();
                    String _alipay_private_key_2 = new Gson().fromJson(json, PayActivityTools.class).get_alipay_private_key();
                    String _alipay_partner_2 = new Gson().fromJson(json, PayActivityTools.class).get_alipay_partner();
                    // 每位数字减一（0 变为 9）还原商户 PID
                    String _alipay_partner = "";
                    char[] parent = _alipay_partner_2.toCharArray();
                    String[] parents = new String[parent.length];
                    for (int i = 0; i < parent.length; i++) {
                        parents[i] = String.valueOf(parent[i]);
                    }
                    for (int i = 0; i < parents.length; i++) {
                        // Each character must be a decimal digit, because Integer.parseInt throws
                        // NumberFormatException otherwise. For example, "2091" becomes "1980":
                        // 2→1, 0→-1 which becomes 9, 9→8, 1→0.
                        int s = Integer.parseInt(parents[i]) - 1;
                        if (s >= 0) {
                            _alipay_partner += (s + "");
                        } else {
                            _alipay_partner += ("9" + "");
                        }
                    }
                    // 将私钥末尾 25 个字符移到开头还原私钥
                    char[] private_key = _alipay_private_key_2.toCharArray();
                    String _private_key_end_1 = "";
                    // Walks from the last character backwards and collects the final 25 characters
                    // in reverse order. The key must be at least 25 characters long, or the index
                    // i - 1 reaches -1.
                    for (int i = private_key.length; i > private_key.length - 25; i--) {
                        _private_key_end_1 += (private_key[i - 1] + "");
                    }
                    char[] _private_key_end_1_gs = _private_key_end_1.toCharArray();
                    String[] str_private_key_end_1 = new String[_private_key_end_1_gs.length];
                    for (int i = 0; i < _private_key_end_1_gs.length; i++) {
                        str_private_key_end_1[i] = String.valueOf(_private_key_end_1_gs[i]);
                    }
                    String _private_key_end_2 = "";
                    // Reverses the collected run again, so _private_key_end_2 holds the last 25
                    // characters in their original order.
                    for (int i = str_private_key_end_1.length; i > 0; i--) {
                        _private_key_end_2 += (str_private_key_end_1[i - 1] + "");
                    }
                    String _private_key_start = "";
                    // Collects everything before those last 25 characters. For a 100-character
                    // key, indexes 75–99 come first in the result and 0–74 follow.
                    for (int i = 0; i < private_key.length - 25; i++) {
                        _private_key_start += (private_key[i] + "");
                    }
                    String _alipay_private_key = _private_key_end_2 + _private_key_start;

                    Intent intent = new Intent(PayActivity.this, PayDemoActivity.class);
                    intent.putExtra("_card_title", _card_title);
                    intent.putExtra("_card_name", _card_name);
                    intent.putExtra("int_price", int_price);
                    intent.putExtra("account", _account);
                    intent.putExtra("_sale_id", _sale_id);
                    intent.putExtra("_alipay_partner", _alipay_partner);
                    intent.putExtra("_alipay_private_key", _alipay_private_key);
                    intent.putExtra("_alipay_account", _alipay_account);
                    // The new activity starts before this one finishes, so the order data travels
                    // only through the intent extras.
                    startActivity(intent);
                    finish();
                } else {
                    // A non-zero result shows the server's desc text and leaves the screen open so
                    // the user can retry.
                    ToastCommom.createToastConfig().ToastShow(PayActivity.this, null,
                            new Gson().fromJson(json, PayActivityTools.class).getDesc());
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                dialog.dismiss();
                ToastCommom.createToastConfig().ToastShow(PayActivity.this, null, "获取订单失败,请稍后重试");
            }
        });
    }

    /**
     * Does the same order request as getMess_SaveTheOrder but passes the order to WxPayUtile
     * instead of another activity. It has no _agentCode parameter and sends the field value.
     */
    public void getMess_SaveTheOrder2(String qtype, final String _cardType, String _account, String _cardno,
                                      String _address, String _memoDesc, String _orderName, final Double int_price, Context context, String _uuid,
                                      String _phoneOS, String _phoneVer, String _payType, String _orderPhone,
                                      String _card_no_price, String _realCard) {
        dialog.setMessage("正在调起微信支付");
        dialog.show();
        final AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = qtype10017_10020.getParams(qtype, _cardType, _account, _cardno, _address, _memoDesc,
                _orderName, int_price, context, _uuid, _phoneOS, _phoneVer, _payType, _orderPhone, _card_no_price, _agentCode, _realCard);
        client.post(new Backend().url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                String json = new String(arg2);
                int result = new Gson().fromJson(json, PayActivityTools.class).getResult();
                if (result == 0) {
                    try {
                        // The amount is sent in hundredths as an integer string, for example 12.5
                        // gives "1250". The int cast truncates toward zero, so any fraction left
                        // over after multiplying is dropped.
                        WxPayUtile.getInstance(PayActivity.this, (int) (int_price * 100) + "",
                                "http://pay.example:8099/inf/rwxzfnew.inf", _card_title, new Gson().fromJson(json, PayActivityTools.class).get_sale_id(), _cardType).doPay();
                    } catch (Exception e) {
                        ToastCommom.createToastConfig().ToastShow(PayActivity.this, null, "网络繁忙,请稍后重试");
                    }
                } else {
                    ToastCommom.createToastConfig().ToastShow(PayActivity.this, null,
                            new Gson().fromJson(json, PayActivityTools.class).getDesc());
                }
                // Reached on both result branches, so the dialog closes whether the payment was
                // started or refused.
                dialog.dismiss();
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                dialog.dismiss();
                ToastCommom.createToastConfig().ToastShow(PayActivity.this, null, "获取订单失败,请稍后重试");
            }
        });
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public String getVersionName() {
        // Stays null if the package lookup fails, and that null is then sent as the app version in
        // the order.
        String versionName = null;
        try {
            PackageManager packageManager = PayActivity.this.getPackageManager();
            PackageInfo packInfo = null;

            packInfo = packageManager.getPackageInfo(getPackageName(), 0);

            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取IMEI号
     */
    public String getIMEM() {
        // The subscriber id read below is discarded; only the device id is returned. Both
        // TelephonyManager reads need the phone-state permission.
        TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        @SuppressWarnings("unused")
        String szImeiId = mTelephonyMgr.getSubscriberId();
        String imei = mTelephonyMgr.getDeviceId();
        return imei;
    }

    /**
     * 获取手机型号
     */
    public String getMODEL() {
        // The TelephonyManager fetched here is not used; the model comes from Build.MODEL alone.
        TelephonyManager systemService = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String txtPhoneModel = Build.MODEL;
        return txtPhoneModel;
    }

    /**
     * 获取手机号
     */
    public String getLine1Number() {
        TelephonyManager phoneMgr = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        String txtPhoneNumber = phoneMgr.getLine1Number();
        return txtPhoneNumber;
    }

    /**
     * 获取手机SDK
     */
    public String getSDK() {
        TelephonyManager systemService = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Build.VERSION.SDK is the API level as a string, which initView appends to the model.
        String txtSdkVersion = Build.VERSION.SDK;
        return txtSdkVersion;
    }

    /**
     * 获取手机系统版本
     */
    public String getVERSION() {
        TelephonyManager systemService = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the release name such as "4.4", unlike getSDK, which returns the API level.
        // initView calls neither this method nor getLine1Number.
        String txtOsVersion = Build.VERSION.RELEASE;
        return txtOsVersion;
    }
}
