package com.zenvoza.platform.ui.adapter;

/**
 * 话题列表适配器
 */

public class ForumTopicCompactAdapter extends ForumTopicListAdapter {
}
