/*
 * Holds one emoticon: its drawable resource id and its name.
 */
package com.zenvoza.platform.ui.widgets.emotion_input;

/**
 * 表情对象bean
 */
public class EmotionItem {
	public int resId; // 资源ID
	public String name; // 名字

	public EmotionItem(int resId, String name) {
		this.resId = resId;
		this.name = name;
	}
}
