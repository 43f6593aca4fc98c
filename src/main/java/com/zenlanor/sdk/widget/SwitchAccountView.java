/*
 * Drop-down list of saved accounts, read once from UserStorage when the view is built. The inner
 * adapter draws each row from the shared accounts, currentUser and editMode fields. It marks the
 * row whose name equals currentUser and shows delete buttons only in edit mode. Tapping a row
 * hides the list and reports the account, a long press flips edit mode, and a delete button
 * removes that account from storage and from the list, then reports it. showAccounts sets the
 * current user and makes the list visible.
 */
package com.zenlanor.sdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanor.data.UserStorage;
import com.zenlanor.sdk.model.SdkUser;
import com.zenlanor.sdk.util.PasswordValidator;
import com.zenlanor.sdk.util.ResourceIds;

import java.util.ArrayList;

public class SwitchAccountView extends ListView{
	
	private OnAccountSelectListener selectListener;
	private ArrayList<SdkUser> accounts;
	private String currentUser;
	private boolean editMode;
	
	private AccountAdapter adapter;

	public SwitchAccountView(Context context) {
		super(context);
		init();
	}

	public SwitchAccountView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		init();
	}

	public SwitchAccountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		
		loadAccounts();
		setupAdapter();
	}
	
	private void loadAccounts(){
		accounts = UserStorage.getUsers();
	}
	
	private void setupAdapter(){
		// With no stored list, no adapter or listeners are attached, yet showAccounts still makes
		// the empty view visible.
		if (accounts != null) {
			adapter = new AccountAdapter();
			setAdapter(adapter);
			setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Hiding first also leaves edit mode, so the list reopens in normal mode.
					hide();
					if (selectListener != null) {
						selectListener.onAccountSelected(accounts
								.get(position));
					}
				}
			});
			// a long press toggles edit mode
			setOnItemLongClickListener(new OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
					editMode = !editMode;
					// Redraws the visible rows so delete buttons appear or vanish at once.
					adapter.notifyDataSetChanged();
					return true;
				}
			});
		}
	}
	
	public void setOnAccountSelectListener(OnAccountSelectListener onAccountSelectListener){
		this.selectListener = onAccountSelectListener;
	}
	
	public void showAccounts(String currentUser) {
		
		this.currentUser = currentUser;
		if (adapter != null) {
			// Refreshes the rows so the check icon moves to the new current user.
			adapter.notifyDataSetChanged();
		}
		
		setVisibility(View.VISIBLE);
	}
	
	public void hide(){
		editMode = false;
		setVisibility(View.GONE);
	}
	
	public boolean isShowing(){
		return getVisibility() == View.VISIBLE;
	}
	
	class AccountAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return accounts.size();
		}

		@Override
		public Object getItem(int position) {
			return accounts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder cache;
			if(convertView == null){
				convertView = View.inflate(getContext(), ResourceIds.layout.switchAccountItem, null);
				cache = new ViewHolder();
				cache.nameView = (TextView)convertView.findViewById(ResourceIds.id.accountName);
				cache.deleteButton = (ImageButton)convertView.findViewById(ResourceIds.id.deleteButton);
				cache.checkIcon = (ImageView)convertView.findViewById(ResourceIds.id.checkIcon);
				
				convertView.setTag(cache);
			}else{
				cache = (ViewHolder)convertView.getTag();
			}
			
			cache.nameView.setText(accounts.get(position).getUserName());
			// The check needs a non-empty currentUser and an exact, case-sensitive name match.
			if(!TextUtils.isEmpty(currentUser) && accounts.get(position).getUserName().equals(currentUser)){
				cache.checkIcon.setVisibility(View.VISIBLE);
			}else{
				cache.checkIcon.setVisibility(View.INVISIBLE);
			}
			
			// Rows are recycled, so the position tag is rewritten on every bind; the shared click
			// listener reads it to know which account to delete.
			cache.deleteButton.setTag(position);
			// Below, edit mode shows the delete button on every row except the current user's and
			// sets the name's left padding to dipToPx of 0. Normal mode hides the button with GONE
			// and pads by dipToPx of 9.
			cache.deleteButton.setOnClickListener(deleteClickListener);
			//编辑模式下
			if(editMode){
				//当前用户不显示删除按钮
				if(TextUtils.equals(currentUser, accounts.get(position).getUserName())){
					cache.deleteButton.setVisibility(View.INVISIBLE);
				}else{
					cache.deleteButton.setVisibility(View.VISIBLE);
				}
				//调整帐号支出的位置
				cache.nameView.setPadding(PasswordValidator.dipToPx(getContext(), 0.0F), 0, 0, 0);
			}else{
				//不是编辑模式下不显示删除按钮
				cache.deleteButton.setVisibility(View.GONE);
				//调整帐号支出的位置
				cache.nameView.setPadding(PasswordValidator.dipToPx(getContext(), 9.0F), 0, 0, 0);
			}
			
			return convertView;
		}
		
		class ViewHolder{
			TextView nameView;
			ImageButton deleteButton;
			ImageView checkIcon;
		}
		
		View.OnClickListener deleteClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Object object = view.getTag();
				if(object != null){
					// Example: deleting index 2 of five accounts removes it from storage and from
					// the list, leaving four. The refresh rebinds the rows, so later buttons carry
					// their new positions.
					int index = (Integer)object;
					SdkUser delUser = accounts.get(index);
					UserStorage.deleteUser(delUser);
					accounts.remove(index);
					adapter.notifyDataSetChanged();
					if(selectListener != null){
						// The listener gets the removed account after the list is already updated.
						selectListener.onAccountDeleted(delUser);
					}
				}
			}
		};
	}
	
	/**
	 * Callbacks for a chosen account and for an account deleted from storage.
	 */
	public interface OnAccountSelectListener{
		public void onAccountSelected(SdkUser account);
		public void onAccountDeleted(SdkUser account);
	}
	
}
