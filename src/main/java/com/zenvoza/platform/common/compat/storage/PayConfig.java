/*
 * Holds the payment plans in one static list and answers lookups by payment type. Each lookup
 * takes the first PayPlan whose getMin() equals the type; PayConfigParser fills min from "paytype"
 * and max from "state". A plan counts as enabled only when its max is 1. Before a non-empty list
 * is set, lookups return null, 0, false or the default options.
 */
package com.zenvoza.platform.common.compat.storage;

import com.zenvoza.platform.common.compat.pay.model.PayItem;
import com.zenvoza.platform.common.compat.pay.model.PayPlan;

import java.util.ArrayList;

/**
 * 支付参数配置信息
 */
public final class PayConfig {

	/** 所有官方支付列表 */
	private static ArrayList<PayPlan> payConfigs;

	public static void setPayConfigs(ArrayList<PayPlan> configs) {
		// Null or empty input is ignored, keeping the list set before.
		if (configs != null && configs.size() > 0)
			payConfigs = configs;
	}

	/**
	 * 计算可以充值成功的游戏币数量
	 * 
	 * @param type
	 *            支付类型
	 * @param amount
	 *            充值金额
	 * @return
	 */
	public static int calcPayAmount(int type, int amount) {
		if (payConfigs != null && payConfigs.size() > 0) {
			for (PayPlan config : payConfigs) {
				if (config.getMin() == type) {
					int totalGameCoins = 0;
					ArrayList<PayItem> list = config.getBonusItems();
					//从大到小进行遍历
					int count = list.size();
					// Bonus items arrive sorted by id descending, so the amount is consumed from
					// the largest tier down. The last tier, or any tier with id 0, adds its price
					// once regardless of what remains. Example: tiers 100→120, 10→11, 1→1 with
					// amount 235 give 2×120 = 240 (35 left), 3×11 = 33 (5 left), then 1, total
					// 274.
					for (int i = 0; i < count; i++) {
						PayItem it = list.get(i);
						int fen = it.getId();
						int unit = (int) it.getPrice();
						//最后一档或该档兑换基数为0时，直接加上该档的游戏币
						//否则就计算余额，依次除以大的那一档，最后剩下的余额在除以小的那一档
						if (i + 1 == count || fen == 0) {
							totalGameCoins += unit;
						} else {
							//看看按大的那一档的兑换比例能兑换成多少钱
							int num = (int) (amount / fen);
							totalGameCoins += num * unit;
							amount = amount % fen;
						}
					}
					return totalGameCoins;
				}
			}
		}
		return 0;
	}

	/**
	 * 获取下拉列表的选项内容
	 * 
	 * @param type
	 *            支付渠道
	 * @return
	 */
	public static int[] getSelectOptions(int type) {
		if (payConfigs != null && payConfigs.size() > 0) {
			for (PayPlan config : payConfigs) {
				if (config.getMin() == type)
					return config.getIds();
			}
		}
		return new int[] { 10, 50, 100, 200, 500, 1000 };// 默认
	}

	/**
	 * 获取充值档次列表
	 * 
	 * @param type
	 *            支付方式
	 * @return
	 */
	public static ArrayList<PayItem> getPayRanges(int type) {
		if (payConfigs != null && payConfigs.size() > 0) {
			for (PayPlan config : payConfigs) {
				if (config.getMin() == type)
					return config.getItems();
			}
		}
		return null;
	}

	/**
	 * 获取游戏币数量列表
	 * 
	 * @param type
	 *            支付方式
	 * @return
	 */
	public static ArrayList<PayItem> getCoinRanges(int type) {
		if (payConfigs != null && payConfigs.size() > 0) {
			for (PayPlan config : payConfigs) {
				if (config.getMin() == type)
					return config.getBonusItems();
			}
		}
		return null;
	}

	/**
	 * 选择一个默认的支付方式
	 * 
	 * @return
	 */
	public static int chooseDefaultPayType() {
		// 类型3不可用而类型13可用时选13，否则为3
		int type = 3;
		// Returns 13 only when 3 is disabled and 13 is enabled; in every other case the result is
		// 3.
		if (!isTypeEnabled(3)) {
			if (isTypeEnabled(13)) {
				type = 13;
			} else if (isTypeEnabled(8)) {
			}
		}
		return type;
	}

	/**
	 * 选择备用支付方式
	 * 
	 * @return
	 */
	public static int chooseFallbackPayType() {
		// 类型2不可用时依次尝试12、7，都不可用则为2
		int type = 2;
		// When 2 is disabled, 12 then 7 are tried; if neither is enabled the result stays 2.
		if (!isTypeEnabled(2)) {
			if (isTypeEnabled(12)) {
				type = 12;
			} else if (isTypeEnabled(7)) {
				type = 7;
			} else if (isTypeEnabled(9)) {
			}
		}
		return type;
	}

	/**
	 * 判断支付方式是否可用
	 * 
	 * @return
	 */
	public static boolean isTypeEnabled(int type) {
		if (payConfigs != null && payConfigs.size() > 0) {
			for (PayPlan config : payConfigs) {
				if (config.getMin() == type && config.getMax() == 1) {
                    return config.getMax() == 1;
				}
			}
		}
		return false;
	}
}
