/*
 * Holds one app-update notice: fromJson fills it from a server JSON object, writeToParcel and
 * CREATOR carry it between Android components, and toAppInfo turns it into an AppInfo download
 * entry for the running app. writeToParcel and createFromParcel must keep the same field order.
 * Fields read by neither a getter nor toAppInfo still travel through the parcel.
 */
package com.zenvoza.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenvoza.platform.app.CYApplication;
import com.zenvoza.platform.utils.AppUtils;

import org.json.JSONObject;

public class UpdateInfo implements Parcelable {
    
    private String msgId;          //消息Id
    
    private int showType;           //显示类型
    
    private String appName;         //app名称
    
    private String versionName;     //版本标识
    
    private int versionCode;        //版本号
    
    private String updateLog;       //版本更新说明
    
    private String downloadUrl;     //下载URL
    
    private long fileSize;          //文件大小
    
    private boolean forceUpdate;    //是否强制更新
    
    private String fileHash;        //文件Hash
    
    private String iconUrl;         //app图标url
    
    private int actType;            //动作类型
    
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order here must match the read order in createFromParcel exactly, because a
		// Parcel has no field names. Adding, removing or reordering a field on only one side
		// shifts every later value.
		out.writeString(msgId);
		out.writeInt(showType);
		out.writeString(appName);
		out.writeString(versionName);
		out.writeInt(versionCode);
		out.writeString(updateLog);
		out.writeString(downloadUrl);
		out.writeLong(fileSize);
		// Parcel has no boolean writer in this form, so true is stored as byte 1 and false as byte
		// 0.
		out.writeByte((byte) (forceUpdate ? 1 : 0));
		out.writeString(fileHash);
		out.writeString(iconUrl);
		out.writeInt(actType);
	}
	
	public static final Parcelable.Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {

		@Override
		public UpdateInfo[] newArray(int size) {
			return new UpdateInfo[size];
		}

		@Override
		public UpdateInfo createFromParcel(Parcel source) {
			// Fields are assigned directly rather than through setters, in the same order
			// writeToParcel used.
			UpdateInfo info = new UpdateInfo();
			info.msgId = source.readString();
			info.showType = source.readInt();
			info.appName = source.readString();
			info.versionName = source.readString();
			info.versionCode = source.readInt();
			info.updateLog = source.readString();
			info.downloadUrl = source.readString();
			info.fileSize = source.readLong();
			// Only byte 1 reads back as true, so any other byte value gives a non-forced update.
			info.forceUpdate = source.readByte() == 1;
			info.fileHash = source.readString();
			info.iconUrl = source.readString();
			info.actType = source.readInt();
			return info;
		}
	};
    
    public AppInfo toAppInfo() {
    	AppInfo info = new AppInfo();
    	// 以负的版本号作为应用Id
    	info.setAppId(0 - versionCode);
    	info.setDownloadUrl(downloadUrl);
    	info.setFileSize(fileSize);
    	info.setAppName(appName);
    	// The package name is not taken from the JSON but from the running application's own
    	// package info. The resulting AppInfo therefore always describes this app, whatever name
    	// the notice carries.
    	info.setPackageName(AppUtils.getPackageInfo(CYApplication.getInstance()).packageName);
    	info.setVersionCode(versionCode);
    	info.setVersionName(versionName);
    	info.setFileHash(fileHash);
    	info.setIconUrl(iconUrl);
    	info.setActType(actType);
    	return info;
    }
    
    //解析json成java对象
    public static UpdateInfo fromJson(JSONObject jsonObj) {
    	// Returns null only for a null argument. Missing keys do not fail: the org.json opt
    	// methods return an empty string for string fields and 0 for number fields.
    	UpdateInfo updateInfo = null;
        if (jsonObj != null) {
        	updateInfo = new UpdateInfo();
            updateInfo.setMsgId(jsonObj.optString("msgid"));
            updateInfo.setShowType(jsonObj.optInt("showtype"));
            updateInfo.setAppName(jsonObj.optString("name"));
            updateInfo.setVersionName(jsonObj.optString("versionname"));
            updateInfo.setVersionCode(jsonObj.optInt("versioncode"));
            updateInfo.setUpdateLog(jsonObj.optString("content"));
            updateInfo.setDownloadUrl(jsonObj.optString("downloadurl"));
            updateInfo.setFileSize(jsonObj.optLong("filesize"));
            // The flag is read as a number, and only 1 marks a forced update. A missing key or any
            // other value gives false.
            updateInfo.setForceUpdate(jsonObj.optInt("isforce") == 1);
            updateInfo.setFileHash(jsonObj.optString("filehash"));
            updateInfo.setIconUrl(jsonObj.optString("icon"));
            updateInfo.setActType(jsonObj.optInt("acttype"));
        }
        
        return updateInfo;
    }

	
}
