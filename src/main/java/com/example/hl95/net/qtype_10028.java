/*
 * Builds signed parameters for a paged list. It sends the area, an image id and the page number as
 * an int alongside the usual code, time and signature.
 */
package com.example.hl95.net;

import com.example.hl95.been.DateUtils;
import com.example.hl95.been.MD5;
import com.loopj.android.http.RequestParams;

/*
 * 全部活动
 */
public class qtype_10028 {

	public static RequestParams getParams(String qtype, String _saleoff_image_id, int _currentPage,
            String _area){
		RequestParams params=new RequestParams();
		String _time=new DateUtils().getDates();
		String _keystr=MD5.md5("YOUR_API_KEY" + _time);
		params.put("qtype", qtype);
		params.put("_time", _time);
		params.put("_keystr", _keystr);
		params.put("_area", _area);
		params.put("_saleoff_image_id", _saleoff_image_id);
		
		params.put("_currentPage", _currentPage);
		return params;
		
	}
	
}
