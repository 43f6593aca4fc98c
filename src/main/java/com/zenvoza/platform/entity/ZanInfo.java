/*
 * Holds one like record and carries it across Android components as a Parcelable. recordId,
 * createTime and updateTime have no accessors, so they are filled only by createFromParcel. The
 * other fields can also be set through their setters. writeToParcel and createFromParcel must read
 * and write the fields in the same order.
 */
package com.zenvoza.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**点赞解析类
 *
 */
public class ZanInfo implements Parcelable {
	
	private long recordId;     //点赞记录Id
	
	private long moduleId;     //模块ID
	
	private int module;        //点赞模块
	
	private int optType;       //点赞操作类型
	
	private String userId;     //用户Id
	
	private long createTime;   //创建时间
	
	private long updateTime;   //更新时间
	
	public long getModuleId() {
		return moduleId;
	}

	public void setModuleId(long moduleId) {
		this.moduleId = moduleId;
	}

	public int getModule() {
		return module;
	}

	public void setModule(int module) {
		this.module = module;
	}

	public int getOptType() {
		return optType;
	}

	public void setOptType(int optType) {
		this.optType = optType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This order, four numbers, a string and two more longs, must stay in step with
		// createFromParcel, or the values land in the wrong fields.
		out.writeLong(recordId);
		out.writeLong(moduleId);
		out.writeInt(module);
		out.writeInt(optType);
		out.writeString(userId);
		out.writeLong(createTime);
		out.writeLong(updateTime);
	}
	
	public static final Parcelable.Creator<ZanInfo> CREATOR = new Creator<ZanInfo>() {

		@Override
		public ZanInfo[] newArray(int size) {
			return new ZanInfo[size];
		}

		@Override
		public ZanInfo createFromParcel(Parcel source) {
			ZanInfo info = new ZanInfo();
			info.recordId = source.readLong();
			info.moduleId = source.readLong();
			info.module = source.readInt();
			info.optType = source.readInt();
			info.userId = source.readString();
			info.createTime = source.readLong();
			info.updateTime = source.readLong();
			return info;
		}
	};

}
