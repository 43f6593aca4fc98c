/*
 * Keeps the app's assorted persisted values in one preference store named "cyou_setting": red dot
 * versions, a cached message config, post drafts, keyboard height, the gift toast flag and task
 * records. The store is reached through the lazily built singleton returned by getPrefs. Each
 * getter passes a fixed key and default to the inherited PreferenceStore methods, and its setter
 * writes the same key. A getter and setter pair must therefore keep identical key text for a value
 * to round-trip.
 */
package com.zenvoza.platform.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenvoza.platform.CYouApplication;
import com.zenvoza.platform.framework.base.PreferenceStore;

public class CyouSettings extends PreferenceStore{
    public CyouSettings(Context context, String prefsName) {
        super(context, prefsName);
    }

    private static CyouSettings instance;
    /**
     * Synchronized so that two threads calling it first at the same moment still build only one
     * instance over the same store name.
     */
    public static synchronized CyouSettings getPrefs() {
        if (instance == null) {
            Context context = CYouApplication.getAppContext();
            instance = new CyouSettings(context, "cyou_setting");
        }
        return instance;
    }
    /***********************
     * app红点记录版本号*************************************************************************************************************/
    public String getRedDotVersion(int id){
        // The id is appended to the key, so each id has its own slot; id 3 reads
        // "RED_DOT_VERSION_CODE3". RedDotManager compares this against a record's version, and
        // with the "0" default an id never marked read differs from every version except "0".
        return getString("RED_DOT_VERSION_CODE"+id,"0");
    }

    public void setRedDotVersion(int id,String versionCode){
        putString("RED_DOT_VERSION_CODE"+id,versionCode);
    }

    public String getMsgGlobalConfig() {
        return getString("MSG_GLOBAL_CONFIG_CACHE","");
    }

    public void setMsgGlobalConfig(String json) {
        putString("MSG_GLOBAL_CONFIG_CACHE",json);
    }

    public String getImportantPageId(){
        return getString("IMPORTANT_PAGE_ID","");
    }

    public void setImportantPageId(String id){
        putString("IMPORTANT_PAGE_ID",id);
    }

    public int getImportantPageTimes(){
        return getInt("IMPORTANT_PAGE_TIMES",0);
    }

    public void setImportantPageTimes(int times){
        putInt("IMPORTANT_PAGE_TIMES",times);
    }

    /***********************
     * 消息中心系统消息上次读取时间****************************************************************************************************************************/
    public long getSystemMsgLastTime(){
        // The -1 passed as default sets an unwritten value apart from any non-negative timestamp.
        return getLong("SYSTEM_MSG_LAST_TIME",-1);
    }

    public void setSystemMsgLastTime(long time){
        putLong("SYSTEM_MSG_LAST_TIME",time);
    }
    /***********************
     * 用户发帖时缓存****************************************************************************************************************************/
    public void setPostTitleCache(String title){
        putString("POST_TITLE_CACHE",title);
    }

    public String getPostTitleCache(){
        return getString("POST_TITLE_CACHE","");
    }

    public void setPostContentCache(String content){
        putString("POST_CONTENT_CACHE",content);
    }

    public String getPostContentCache(){
        return getString("POST_CONTENT_CACHE","");
    }
    /***********************
     * 获取键盘的高度****************************************************************************************************************************/
    public void setKeyboardHeight(int height){
        putInt("KEY_KEYBOARD_HEIGHT",height);
    }

    public int getKeyboardHeight(){
        // 700 is passed as the default until a measured height has been stored.
        return getInt("KEY_KEYBOARD_HEIGHT",700);
    }

    /***********************
     * 消息显示时间*************************************************************************************************************************/
    public int getMsgShowTime(String msgId) {
        // Only one message id is remembered. The count is returned only if msgId matches the saved
        // id, so after setMsgShowTime("a", 3), getMsgShowTime("a") gives 3 and getMsgShowTime("b")
        // gives 0.
        if (TextUtils.equals(getString("MSG_SHOW_TIME_ID", ""), msgId)) {
            return getInt("MSG_SHOW_TIME",0);
        } else {
            return 0;
        }
    }

    public void setMsgShowTime(String msgId,int value) {
        // Saving a new id overwrites the previous id and its count, so tracking a second message
        // resets the first.
        putString("MSG_SHOW_TIME_ID", msgId);
        putInt("MSG_SHOW_TIME",value);
    }

    /***********************赠送礼包toast是否关闭过*************************************************************************************************************************/

    public boolean hasCloseGiftToast(){
        // GiftToast checks this on close to decide whether to show its one-time hint, then sets it
        // to true.
        return getBoolean("MSG_HAS_CLOSE_GIFT_TOAST",false);
    }

    public void setCloseGiftToast(boolean value){
        putBoolean("MSG_HAS_CLOSE_GIFT_TOAST",value);
    }

    /***********************积分任务记录*************************************************************************************************************************/

    public void setPointTaskRecord(int taskId,String value){
        // Keyed per task id in the same way as the red dot versions; an unset task reads as an
        // empty string.
        putString("MSG_POINT_TASK_RECORD"+taskId,value);
    }

    public String getPointTaskRecord(int taskId){
        return getString("MSG_POINT_TASK_RECORD"+taskId,"");
    }
}
