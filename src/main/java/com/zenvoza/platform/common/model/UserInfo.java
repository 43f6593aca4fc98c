/*
 * Holds a user's profile, counters and session token in one JSON form read by Gson, a second JSON
 * form, and a Parcelable form. fromJson reads the server keys given in @SerializedName, while
 * toJsonString and parseJson form their own pair with a smaller key set that differs in places
 * ("userid", "phone", "createby", "isAuto"). Text from toJsonString therefore belongs with
 * parseJson, not fromJson. writeToParcel and the Parcel constructor carry every field and must
 * keep the same order.
 */
package com.zenvoza.platform.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class UserInfo implements Parcelable {

    private int createBy;     //创建人

    @SerializedName("uid")
    private String uid;

    @SerializedName("username")
    private String username;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("headurl")
    private String headUrl;

    @SerializedName("mobile")
    private String mobile;

    private int groupId = -1;

    private int rankId = -1;

    private int levelId = -1;

    private String password;

    @SerializedName("sex")
    private int sex;

    @SerializedName("birthday")
    private String birthday;

    @SerializedName("astro")
    private String astro;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;

    @SerializedName("signature")
    private String signature;

    /**
     * Gson fills this from "vtype"; the value then travels through the Parcel.
     */
    @SerializedName("vtype")
    private int vipType;

    @SerializedName("follows")
    private int follows;

    @SerializedName("fans")
    private int fans;

    @SerializedName("belikes")
    private int beLikes;

    @SerializedName("befuns")
    private int beFuns;

    @SerializedName("app_favs")
    private int appFavs;

    @SerializedName("app_comments")
    private int appComments;

    @SerializedName("app_appoints")
    private int appAppoints;

    @SerializedName("topic_pubs")
    private int topicPubs;

    @SerializedName("topic_favs")
    private int topicFavs;

    @SerializedName("topic_replys")
    private int topicReplys;

    @SerializedName("regtype")
    private String regType;

    @SerializedName("addtime")
    private String addTime;

    @SerializedName("token")
    private String token;

    @SerializedName("isfollow")
    private int isFollow;

    /**
     * Gson reads the lowercase key "isauto", but toJsonString and parseJson use "isAuto". org.json
     * keys are case-sensitive, so the two formats do not share this value.
     */
    @SerializedName("isauto")
    private int isAuto;

    @SerializedName("idbind")
    private int idBind;

    @SerializedName("shareinfo")
    private BannerItem shareInfo;

    @SerializedName("bindinfo")
    private BindInfo bindInfo;

    @SerializedName("vname")
    private String vName;

    public UserInfo() {
    }

    public static UserInfo fromJson(String json) {
        return new Gson().fromJson(json, UserInfo.class);
    }

    public String getUid() {
        return uid;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setRankId(int rankId) {
        this.rankId = rankId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAstro() {
        return astro;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getFollows() {
        return follows;
    }

    public int getFans() {
        return fans;
    }

    public int getBeLikes() {
        return beLikes;
    }

    public int getBeFuns() {
        return beFuns;
    }

    public int getAppFavs() {
        return appFavs;
    }

    public int getAppComments() {
        return appComments;
    }

    public int getAppAppoints() {
        return appAppoints;
    }

    public int getTopicPubs() {
        return topicPubs;
    }

    public int getTopicFavs() {
        return topicFavs;
    }

    public int getTopicReplys() {
        return topicReplys;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public BannerItem getShareInfo() {
        return shareInfo;
    }

    public String getVName() {
        return vName;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public int getIsAuto() {
        return isAuto;
    }

    public int getIdBind() {
        return idBind;
    }

    public void setIdBind(int idBind) {
        this.idBind = idBind;
    }

    /**
     * Writes only ten fields and replaces null strings with "", so every key is present. For
     * example, a user with a null uid and sex 1 yields "userid":"" and "sex":1. Counters, profile
     * text and the group, rank and level ids are left out.
     */
    public String toJsonString() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("userid", uid == null ? "" : uid);
            jsonObject.put("username", username == null ? "" : username);
            jsonObject.put("nickname", nickname == null ? "" : nickname);
            jsonObject.put("password", password == null ? "" : password);
            jsonObject.put("token", token == null ? "" : token);
            jsonObject.put("headurl", headUrl == null ? "" : headUrl);
            jsonObject.put("sex", sex);
            jsonObject.put("phone", mobile == null ? "" : mobile);
            jsonObject.put("createby", createBy);
            jsonObject.put("isAuto", isAuto);
            return jsonObject.toString();
        } catch (Exception e) {
            // If building the object throws, the method returns Object's default class-and-hash
            // string instead of JSON, and parseJson answers that text with null.
            return super.toString();
        }

    }

    /**
     * Reads back the ten keys written by toJsonString. isNull is true both for an absent key and
     * for a JSON null, so such fields keep the defaults of new UserInfo(): null strings, 0 ints,
     * and -1 group, rank and level ids.
     */
    public static UserInfo parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            UserInfo userInfo = new UserInfo();
            // Because toJsonString writes "" for null, a round trip turns a null uid into "", not
            // null; the same holds for the other string fields.
            if (!jsonObject.isNull("userid")) {
                userInfo.uid = jsonObject.getString("userid");
            }

            if (!jsonObject.isNull("username")) {
                userInfo.username = jsonObject.getString("username");
            }

            if (!jsonObject.isNull("nickname")) {
                userInfo.nickname = jsonObject.getString("nickname");
            }

            if (!jsonObject.isNull("password")) {
                userInfo.password = jsonObject.getString("password");
            }

            if (!jsonObject.isNull("token")) {
                userInfo.token = jsonObject.getString("token");
            }

            if (!jsonObject.isNull("headurl")) {
                userInfo.headUrl = jsonObject.getString("headurl");
            }

            if (!jsonObject.isNull("sex")) {
                // getInt accepts a number or a numeric string. A value that cannot be converted
                // throws, and the catch below then discards the whole object, not just this field.
                userInfo.sex = jsonObject.getInt("sex");
            }

            if (!jsonObject.isNull("phone")) {
                userInfo.mobile = jsonObject.getString("phone");
            }

            if (!jsonObject.isNull("createby")) {
                userInfo.createBy = jsonObject.getInt("createby");
            }

            if (!jsonObject.isNull("isAuto")) {
                userInfo.isAuto = jsonObject.getInt("isAuto");
            }
            return userInfo;
        } catch (Exception e) {
        }
        // Any exception, including null or malformed input, ends here, so callers must check for a
        // null result.
        return null;
    }


    /**
     * Reads all 36 fields in exactly the order writeToParcel writes them: ints, strings, the two
     * nested Parcelables and finally vName. Reordering either side shifts every later value.
     */
    protected UserInfo(Parcel in) {
        createBy = in.readInt();
        uid = in.readString();
        username = in.readString();
        nickname = in.readString();
        headUrl = in.readString();
        mobile = in.readString();
        groupId = in.readInt();
        rankId = in.readInt();
        levelId = in.readInt();
        password = in.readString();
        sex = in.readInt();
        birthday = in.readString();
        astro = in.readString();
        province = in.readString();
        city = in.readString();
        signature = in.readString();
        vipType = in.readInt();
        follows = in.readInt();
        fans = in.readInt();
        beLikes = in.readInt();
        beFuns = in.readInt();
        appFavs = in.readInt();
        appComments = in.readInt();
        appAppoints = in.readInt();
        topicPubs = in.readInt();
        topicFavs = in.readInt();
        topicReplys = in.readInt();
        regType = in.readString();
        addTime = in.readString();
        token = in.readString();
        isFollow = in.readInt();
        isAuto = in.readInt();
        idBind = in.readInt();
        // Both nested objects may be null. The class loaders let the Parcel locate BannerItem's
        // and BindInfo's CREATOR fields.
        shareInfo = in.readParcelable(BannerItem.class.getClassLoader());
        bindInfo = in.readParcelable(BindInfo.class.getClassLoader());
        vName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must mirror the Parcel constructor; a new field goes in at the same
        // position in both methods.
        dest.writeInt(createBy);
        dest.writeString(uid);
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(headUrl);
        dest.writeString(mobile);
        dest.writeInt(groupId);
        dest.writeInt(rankId);
        dest.writeInt(levelId);
        dest.writeString(password);
        dest.writeInt(sex);
        dest.writeString(birthday);
        dest.writeString(astro);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(signature);
        dest.writeInt(vipType);
        dest.writeInt(follows);
        dest.writeInt(fans);
        dest.writeInt(beLikes);
        dest.writeInt(beFuns);
        dest.writeInt(appFavs);
        dest.writeInt(appComments);
        dest.writeInt(appAppoints);
        dest.writeInt(topicPubs);
        dest.writeInt(topicFavs);
        dest.writeInt(topicReplys);
        dest.writeString(regType);
        dest.writeString(addTime);
        dest.writeString(token);
        dest.writeInt(isFollow);
        dest.writeInt(isAuto);
        dest.writeInt(idBind);
        dest.writeParcelable(shareInfo, flags);
        dest.writeParcelable(bindInfo, flags);
        dest.writeString(vName);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
