/*
 * Groups messages into a system list and a personal list, built from the "slist" and "plist" JSON
 * arrays and parcelled as typed lists of AdMsgInfo. After fromJson a list is null if its array was
 * absent. After unparcelling both lists are non-null, because a list written as null reads back
 * empty.
 */
package com.zenvoza.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdMsgGroupInfo implements Parcelable{
    private ArrayList<AdMsgInfo> systemList;

    public ArrayList<AdMsgInfo> getSystemList() {
        return systemList;
    }

    public void setSystemList(ArrayList<AdMsgInfo> listSystem) {
        this.systemList = listSystem;
    }

    public ArrayList<AdMsgInfo> getPersonList() {
        return personList;
    }

    public void setPersonList(ArrayList<AdMsgInfo> listPerson) {
        this.personList = listPerson;
    }

    private ArrayList<AdMsgInfo> personList;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // System then personal; readFromParcel must read in the same order.
        dest.writeTypedList(systemList);
        dest.writeTypedList(personList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AdMsgGroupInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public AdMsgGroupInfo[] newArray(int size) {
            return newInfoArray(size);
        }

        @Override
        public AdMsgGroupInfo createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        public AdMsgGroupInfo[] newInfoArray(int size) {
            return new AdMsgGroupInfo[size];
        }

        public AdMsgGroupInfo readFromParcel(Parcel in) {
            AdMsgGroupInfo info = new AdMsgGroupInfo();
            // The lists are created first because readTypedList fills an existing list rather than
            // returning a new one.
            info.systemList = new ArrayList<AdMsgInfo>();
            in.readTypedList(info.systemList, AdMsgInfo.CREATOR);
            info.personList = new ArrayList<AdMsgInfo>();
            in.readTypedList(info.personList, AdMsgInfo.CREATOR);
            return info;
        }
    };

    /**
     * Null in gives null out, and exceptions from AdMsgInfo.fromJson propagate. optJSONObject
     * returns null for a non-object entry, and AdMsgInfo.fromJson then returns null. So [{...}, 5]
     * yields two entries, the second one null.
     */
    public static AdMsgGroupInfo fromJson(JSONObject jsonObj) throws Exception{
        AdMsgGroupInfo groupInfo = null;
        if(jsonObj != null){
            groupInfo = new AdMsgGroupInfo();
            // A missing or non-array "slist" leaves systemList null rather than empty; "plist"
            // below behaves the same.
            JSONArray sJsonArray = jsonObj.optJSONArray("slist");
            if(sJsonArray != null){
                ArrayList<AdMsgInfo> listSystem = new ArrayList<AdMsgInfo>();
                int sCount = sJsonArray.length();
                for(int i=0; i<sCount; i++ ){
                    listSystem.add(AdMsgInfo.fromJson(sJsonArray.optJSONObject(i)));
                }

                groupInfo.setSystemList(listSystem);
            }

            JSONArray pJsonArray = jsonObj.optJSONArray("plist");
            if(pJsonArray != null){
                ArrayList<AdMsgInfo> listPerson = new ArrayList<AdMsgInfo>();
                int pCount = pJsonArray.length();
                for(int i=0; i<pCount; i++ ){
                    listPerson.add(AdMsgInfo.fromJson(pJsonArray.optJSONObject(i)));
                }

                groupInfo.setPersonList(listPerson);
            }
        }
        return groupInfo;
    }
}
