/*
 * Keeps app-wide screen-to-screen state in one lazily created object. Callers fetch it with
 * getInstance() and then read or overwrite fields through plain getters and setters, none of which
 * validate, copy or lock. Only getInstance() is synchronized, so concurrent first calls still
 * share one object, but later reads and writes have no such guarantee. Nothing here is written to
 * storage, so every value lasts only as long as the process.
 */
package com.example.hl95;

import android.app.Application;

import com.example.hl95.json.ImageNewssToolss;
import com.example.hl95.json.MyOrderActivityToolss;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds app-wide state shared between screens through the static instance rather than through the
 * object Android creates for the Application; getInstance() builds its own object, so fields set
 * here are never seen by the system-created one.
 */
public class Singleton extends Application {
	/**
	 * Stays 0 until setTime is called.
	 */
	private long time;
	/**
	 * Public and also exposed through getS/setS, so direct writes and setter calls change the same
	 * field.
	 */
	public int s;
	/**
	 * Starts non-null, so get_cardno() returns a String even before set_cardno has run.
	 */
	private String _cardno = "";
	private int _cardno_list_id;
	/**
	 * Null until set_cardno_list is called; callers must check before iterating.
	 */
	private List<String> _cardno_list;
	private int _cardno_size;
	private boolean falgSelectorCard;
	/**
	 * Null until setLi is called.
	 */
	private List<ImageNewssToolss> li;
	private String area = "北京";
	/**
	 * Created eagerly, so getSet() returns a usable set from the start; getSet hands out this same
	 * object, so additions by any caller change the shared state.
	 */
	private Set<String> set = new HashSet<String>();
	private String _address;
	private int isRenewPay = 0;
	private int classFiy = 0;
	private boolean isRef = false;
	private int isAtvAtv = 0;
	private boolean Bd = true;
	private boolean anewBd;//重新绑定
	private boolean chatFalg;
	private static Singleton instance = null;
	private String _payType = "";
	/**
	 * Starts null, unlike _payType, which starts as a non-null string.
	 */
	private String _pay_fg_cardno = null;
	private IWXAPI api; // 微信
	private int seleCard;
	private int my_form_size;
	private int j;
	private boolean payFalg;
	/**
	 * Null until setMyOrderActiivtylist is called; the getter returns the stored reference itself.
	 */
	private List<MyOrderActivityToolss> myOrderActiivtylist;

	private boolean FalgAddress;
	/**
	 * Starts at 1, not the int default of 0.
	 */
	private int cardChooserTaps=1;
	/**
	 * 日期相关的
	 */
	private String order_date = "00000000";

	private boolean canClick;
	/**
	 * Date parts are kept as separate strings; the setters do not check that together they form a
	 * valid date.
	 */
	private String years = "2012";
	private String day = "1";
	private String month = "1";

	//单例模式
	public synchronized static Singleton getInstance() {
		// The class-level lock from synchronized keeps two threads from each seeing null and
		// building separate objects.
		if (null == instance) {
			// Built with the plain constructor, so Android never runs its Application lifecycle
			// methods such as onCreate.
			instance = new Singleton();
		}
		return instance;
	}
	
	/**
	 * Public so Android can instantiate the class reflectively as the application; other code goes
	 * through getInstance().
	 */
	public  Singleton() {}	
	public int getIsRenewPay() {
		return isRenewPay;
	}
	public void setIsRenewPay(int isRenewPay) {
		this.isRenewPay = isRenewPay;
	}
	public int getClassFiy() {
		return classFiy;
	}
	public void setClassFiy(int classFiy) {
		this.classFiy = classFiy;
	}
	public boolean isRef() {
		return isRef;
	}
	public void setRef(boolean isRef) {
		this.isRef = isRef;
	}
	public int getIsAtvAtv() {
		return isAtvAtv;
	}
	public void setIsAtvAtv(int isAtvAtv) {
		this.isAtvAtv = isAtvAtv;
	}
	//有无点击 登入环信
	public boolean isChatFalg() {
		return chatFalg;
	}
	public void setChatFalg(boolean chatFalg) {
		this.chatFalg = chatFalg;
	}
	public boolean isAnewBd() {
		return anewBd;
	}
	public void setAnewBd(boolean anewBd) {
		this.anewBd = anewBd;
	}
	public boolean isBd() {
		return Bd;
	}
	public void setBd(boolean Bd) {
		this.Bd = Bd;
	}
	//微信参数
	public IWXAPI getApi() {
		return api;
	}
	public void setApi(IWXAPI api) {
		this.api = api;
	}
	public int getMy_form_size() {
		return my_form_size;
	}
	public void setMy_form_size(int size) {
		this.my_form_size = size;
	}
	public String get_payType() {
		return _payType;
	}
	public void set_payType(String type) {
		this._payType = type;
	}
	public String get_pay_fg_cardno() {
		return _pay_fg_cardno;
	}
	public void set_pay_fg_cardno(String fg) {
		this._pay_fg_cardno = fg;
	}
	public int getSeleCard() {
		return seleCard;
	}
	public void setSeleCard(int seleCard) {
		this.seleCard = seleCard;
	}
	public int getJ() {
		return j;
	}
	public void setJ(int j) {
		this.j = j;
	}
	public boolean isPayFalg() {
		return payFalg;
	}
	public void setPayFalg(boolean payFalg) {
		this.payFalg = payFalg;
	}
	public List<MyOrderActivityToolss> getMyOrderActiivtylist() {
		return myOrderActiivtylist;
	}
	public void setMyOrderActiivtylist(
			List<MyOrderActivityToolss> myOrderActiivtylist) {
		this.myOrderActiivtylist = myOrderActiivtylist;
	}
	public boolean isFalgAddress() {
		return FalgAddress;
	}
	public void setFalgAddress(boolean flagAddress) {
		this.FalgAddress = flagAddress;
		
	}
	public int getCardChooserTaps() {
		return cardChooserTaps;
	}
	public String getOrder_date() {
		return order_date;
	}
	public void setOrder_date(String order_date) {
		this.order_date = order_date;
	}
	public boolean isCanClick() {
		return canClick;
	}
	public void setCanClick(boolean canClick) {
		this.canClick = canClick;
	}
	public String getYears() {
		return years;
	}
	public void setYears(String years) {
		this.years = years;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public int getCardChooserStage() {
		return cardChooserStage;
	}
	public void setCardChooserStage(int cardChooserStage) {
		this.cardChooserStage = cardChooserStage;
	}
	/**
	 * Declared after its accessors; like cardChooserTaps it starts at 1, not the int default of
	 * 0.
	 */
	private int cardChooserStage=1;
	public void setCardChooserTaps(int cardChooserTaps) {
		this.cardChooserTaps = cardChooserTaps;
	}
	public int get_cardno_list_id() {
		return _cardno_list_id;
	}
	public void set_cardno_list_id(int _cardno_list_id) {
		this._cardno_list_id = _cardno_list_id;
	}
	/**
	 * Returns the stored list itself, or null if none was set.
	 */
	public List<String> get_cardno_list() {
		return _cardno_list;
	}
	public void set_cardno_list(List<String> _cardno_list) {
		this._cardno_list = _cardno_list;
	}
	public String get_address() {
		return _address;
	}
	public void set_address(String _address) {
		this._address = _address;
	}
	public Set<String> getSet() {
		return set;
	}
	/**
	 * Replaces the eagerly created set; passing null makes later getSet() calls return null.
	 */
	public void setSet(Set<String> set) {
		this.set = set;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public List<ImageNewssToolss> getLi() {
		return li;
	}
	public void setLi(List<ImageNewssToolss> li) {
		this.li = li;
	}
	public boolean isFalgSelectorCard() {
		return falgSelectorCard;
	}
	public void setFalgSelectorCard(boolean falgSelectorCard) {
		this.falgSelectorCard = falgSelectorCard;
	}


	public int get_cardno_size() {
		return _cardno_size;
	}

	public void set_cardno_size(int _cardno_size) {
		this._cardno_size = _cardno_size;
	}




	public int getS() {
		return s;
	}

	public void setS(int s) {
		this.s = s;
	}

	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public String get_cardno() {
		return _cardno;
	}
	public void set_cardno(String cardno) {
		this._cardno = cardno;
	}


}
