/*
 * Grid adapter that shows one image per emoticon and passes taps to an EmotionClickListener with
 * the tapped position. Entries are copied into its own list at construction, and cells are
 * recycled through a view holder kept in the view's tag.
 */
package com.zenvoza.platform.ui.widgets.emotion_input;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvoza.platform.R;

import java.util.ArrayList;

public class EmotionAdapter extends BaseAdapter {
	private Context context;
	private EmotionClickListener listener;
	private LayoutInflater inflater;
	protected ViewGroup parentView;
	protected ArrayList<EmotionItem> items = new ArrayList<EmotionItem>();

	public EmotionAdapter(Context context, ViewGroup parentView, ArrayList<EmotionItem> items, EmotionClickListener listener) {
		super();
		this.context = context;
		this.parentView = parentView;
		// Entries are copied, so later additions to or removals from the caller's list do not
		// reach this adapter.
		this.items.addAll(items);
		this.inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEmoticon(position);
	}

	public EmotionItem getEmoticon(int index) {
		// Returns null for an index outside the list instead of throwing.
		EmotionItem eb = null;
		if (index >= 0 && index < items.size()) {
			eb = items.get(index);
		}
		return eb;
	}

	@Override
	public long getItemId(int position) {
		// The drawable resource id doubles as the item id.
		return getEmoticon(position).resId;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		EmotionViewHolder emotionViewHolder = null;
		if (convertView == null) {
			emotionViewHolder = new EmotionViewHolder();
			convertView = inflater.inflate(R.layout.app_view_emotion_item, null);
			emotionViewHolder.emoticonImage = (ImageView) convertView.findViewById(R.id.iv_emoticon_img);
			convertView.setTag(emotionViewHolder);
		} else {
			emotionViewHolder = (EmotionViewHolder) convertView.getTag();
		}

		EmotionItem eb = getEmoticon(position);
		emotionViewHolder.emoticonImage.setImageResource(eb.resId);

		// Set on every bind, so a recycled cell reports its current position rather than the one
		// it was inflated for. The listener receives the grid as its view.
		emotionViewHolder.emoticonImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onEmotionClick(parent, position);
			}
		});

		return convertView;
	}

	public interface EmotionClickListener {
		public void onEmotionClick(View emotionAdapterView, int emotionIndex);
	}

	private class EmotionViewHolder {
		ImageView emoticonImage;
	}

}
