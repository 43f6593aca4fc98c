/*
 * Builds a PayPlan from one JSON object: "paytype" becomes min and "state" becomes max. The
 * "payrange" and "coinrange" arrays of "id|count|price" strings become the items and bonus items
 * lists, each sorted by id descending. Missing arrays give empty lists. "selectoption" integers
 * become ids only when that array is non-empty.
 */
package com.zenvoza.platform.common.compat.storage;

import com.zenvoza.platform.common.compat.pay.model.PayItem;
import com.zenvoza.platform.common.compat.pay.model.PayPlan;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayConfigParser {

	public static PayPlan parseConfig(JSONObject json) throws JSONException {
		PayPlan config = new PayPlan();
		int min = json.optInt("paytype");
		int max = json.optInt("state");
		JSONArray pr = json.optJSONArray("payrange");
		JSONArray cr = json.optJSONArray("coinrange");
		JSONArray so = json.optJSONArray("selectoption");
		config.setMin(min);
		config.setMax(max);
		ArrayList<PayItem> list = new ArrayList<PayItem>();
		for (int i = 0; pr != null && i < pr.length(); i++) {
			String item = pr.getString(i);
			// Example: "100|1|120.5" gives id 100, count 1, price 120.5. An entry with fewer than
			// three parts or a non-numeric part throws out of parseConfig.
			String[] ss = item.split("\\|");
			PayItem pri = new PayItem();
			pri.setId(Integer.parseInt(ss[0]));
			pri.setCount(Integer.parseInt(ss[1]));
			pri.setPrice(Float.parseFloat(ss[2]));
			list.add(pri);
		}
		//由大到小进行排序
		sortRangesDescending(list);
		config.setItems(list);
		ArrayList<PayItem> list1 = new ArrayList<PayItem>();
		for (int i = 0; cr != null && i < cr.length(); i++) {
			String item = cr.getString(i);
			String[] ss = item.split("\\|");
			PayItem pri = new PayItem();
			pri.setId(Integer.parseInt(ss[0]));
			pri.setCount(Integer.parseInt(ss[1]));
			pri.setPrice(Float.parseFloat(ss[2]));
			list1.add(pri);
		}
		//由大到小进行排序
		sortRangesDescending(list1);
		config.setBonusItems(list1);
		if (so != null && so.length() > 0) {
			int[] ids = new int[so.length()];
			for (int i = 0; i < so.length(); i++) {
				ids[i] = so.getInt(i);
			}
			config.setIds(ids);
		}
		return config;
	}

	/**
	 * In-place swap sort: each position takes the largest remaining id, so ids 1, 100, 10 become
	 * 100, 10, 1.
	 */
	private static void sortRangesDescending(ArrayList<PayItem> list) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				for (int j = i + 1; j < list.size(); j++) {
					//把最大的移动到第一位，依次往后面排列
					int fen = list.get(i).getId();
					int fen2 = list.get(j).getId();
					if (fen < fen2) {
						PayItem temp = list.get(i);
						list.set(i, list.get(j));
						list.set(j, temp);
					}
				}
			}
		}
	}
}
