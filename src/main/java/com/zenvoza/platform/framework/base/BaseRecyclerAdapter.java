/*
 * Adapter base that owns the item list, tracks which page was last loaded and sends row clicks to
 * one OnItemClickListener. refresh replaces the list and restarts paging, loadMore appends a page,
 * and onBindViewHolder tags each row view with its position so one shared click listener can look
 * up the item.
 */
package com.zenvoza.platform.framework.base;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zenvoza.platform.framework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础Adapter
 * <p>
 */
public abstract class BaseRecyclerAdapter<M, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

  private List<M> items = new ArrayList<>();
  private int pageIndex = 0;

  public List<M> getItems() {
    return items;
  }

  public void addItems(List<M> items) {
    if (items != null && items.size() > 0) this.items.addAll(items);
  }

  public M getItem(int position) {
    return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
  }

  public boolean removeItem(M item) {
    return items != null && item != null && items.remove(item);
  }

  /**
   * Removes the first item whose getItemKey equals itemId and returns its former index, or -1; it
   * does not notify the adapter. With the default getItemKey returning null, a null itemId matches
   * the first item.
   */
  public int removeById(String itemId) {
    if (items != null && items.size() > 0) {
      int index = 0;
      int size = items.size();
      while (index < size) {
        M item = items.get(index);
        if (TextUtils.equals(getItemKey(item), itemId)) {
          items.remove(item);
          return index;
        }
        index++;
      }
    }
    return -1;
  }

  public int indexOfId(String itemId) {
    if (items != null && items.size() > 0) {
      int size = items.size();
      for (int index = 0; index < size; index++) {
        M item = items.get(index);
        if (TextUtils.equals(getItemKey(item), itemId)) return index;
      }
    }
    return -1;
  }

  public String getItemKey(M m) {
    return null;
  }

  public void clear() {
    if (items != null) items.clear();
    pageIndex = 0;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  public int getPageIndex() {
    return pageIndex;
  }

  public int getNextPageIndex() {
    return pageIndex + 1;
  }

  public void refresh(List<M> data) {
    clear();
    addItems(data);
    notifyDataSetChanged();
    // Example: refresh with 20 items gives pageIndex 1 and getNextPageIndex 2; a later loadMore
    // with an empty list leaves both unchanged, while a non-empty one moves them to 2 and 3.
    pageIndex = 1;
  }

  public void loadMore(List<M> data) {
    if (data != null && data.size() > 0) {
      addItems(data);
      notifyDataSetChanged();
      pageIndex++;
    }
  }

  @Override
  public void onBindViewHolder(VH holder, int position) {
    bindClickListener(holder.itemView, position);
  }

  protected void bindClickListener(View view, int position) {
    if (view != null) {
      view.setTag(R.id.common_item_id, position);
      view.setOnClickListener(clickListener);
    }
  }

  private OnItemClickListener<M> listener;

  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      if (listener != null) {
        // The tag is set together with this listener in bindClickListener and holds the position
        // at bind time.
        int position = (int) view.getTag(R.id.common_item_id);
        listener.onItemClick(position, getItem(position));
      }
    }
  };

  public void setOnItemClickListener(OnItemClickListener<M> listener) {
    this.listener = listener;
  }

  public interface OnItemClickListener<M> {

    void onItemClick(int position, M item);
  }

}
