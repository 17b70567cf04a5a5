/*
 * Carries one user's profile: id, timestamp, nickname, body measures kept in paired metric and
 * imperial fields, birthday, gender, zone lists and avatar, plus default constants. Each equalsX
 * method compares a single field with another profile and returns false, never throwing, when the
 * other profile or a compared object field is null. The combined equals reads its fields directly
 * instead and needs them set. Zone lists are flat integer lists checked by index, and gender goes
 * through a 0/1 swap on its way to and from the server.
 */
package com.lanbeza.active.api.account.vo;

import java.util.ArrayList;
import java.util.Arrays;

public class AccountUserProfile {
//    timestamp	integer($int32)  格林威治时间
//    userId	string  用户ID
//    nickName	string  昵称
//    weight	number($double)  体重
//    weight_I	number($double)  如果w_unit是kg，则lbs
//    w_unit	string  重量单位
//    height	number($double)  身高
//    height_I	number($double)  如果h_unit是cm，则in
//    h_unit	string  长度单位
//    birthday	string  生日
//    gender	integer($int32)  性别	1：male, 0：female
//    avatar	avatar{...}
//    zones	zones{...}

    public static final String DEFAULT_NICK_NAME = "Barringer";
    /**
     * The metric and imperial defaults are independent constants; DEFAULT_HEIGHT_I and
     * DEFAULT_WEIGHT_I are not computed from DEFAULT_HEIGHT and DEFAULT_WEIGHT, so changing one
     * leaves its partner as it is.
     */
    public static final String DEFAULT_BIRTHDAY = "1990/10/10";
    public static final float DEFAULT_HEIGHT = 170f;
    public static final float DEFAULT_HEIGHT_I = 70f;
    public static final float DEFAULT_WEIGHT = 50f;
    public static final float DEFAULT_WEIGHT_I = 130f;

    public static final int DEFAULT_GENDER = 1;

    /**
     * Each default zone list has 15 entries: index 0 holds a single value, here 173, and indexes 1
     * to 14 hold seven consecutive low/high pairs where each upper bound repeats as the next lower
     * bound, 0-74, 74-80 and so on up to 96-100. These lists are public, static and mutable, so a
     * change made through one is seen by every reader.
     */
    public static final ArrayList<Integer> DEFAULT_MHR_LIST = new ArrayList<>(Arrays.asList(
            173, 0,
            74, 74,
            80, 80,
            85, 85,
            91, 91,
            93, 93,
            96, 96,
            100));

    public static final ArrayList<Integer> DEFAULT_LTHR_LIST = new ArrayList<>(Arrays.asList(
            165, 0,
            81, 81,
            88, 88,
            93, 93,
            100, 100,
            102, 102,
            105, 105,
            110));

    public static final ArrayList<Integer> DEFAULT_FTP_LIST = new ArrayList<>(Arrays.asList(
            500, 0,
            55, 55,
            75, 75,
            90, 90,
            105, 105,
            120, 120,
            150, 150,
            180));

    public static final ArrayList<Integer> DEFAULT_MAP_LIST = new ArrayList<>(Arrays.asList(
            600, 0,
            40, 40,
            55, 55,
            65, 65,
            75, 75,
            85, 85,
            110, 110,
            140));

    private String userId; //string  用户ID
    private Long timestamp; //integer($int32)  格林威治时间
    private String nickName; //string  昵称
    private float weight; //number($double)  体重
    private float weight_I; //number($double)  如果w_unit是kg，则lbs
    private String w_unit; //string  重量单位
    private float height; //number($double)  身高
    private float height_I; //number($double)  如果h_unit是cm，则in
    private String h_unit; //string  长度单位
    private String birthday; //string  生日
    private int gender; //integer($int32)  性别	1：male,0：female
    private AccountZoneVo zones;
    private AccountAvatarVo avatar;


    /**
     * Public fields with no accessors; aboutMePageNeedReadDevice is a boxed Boolean that starts
     * true in each new instance.
     */
    public String live_track_id;
    public String live_track_cred;
    public Boolean aboutMePageNeedReadDevice =true;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getWeight_I() {
        return weight_I;
    }

    public void setWeight_I(float weight_I) {
        this.weight_I = weight_I;
    }

    public String getW_unit() {
        return w_unit;
    }

    public void setW_unit(String w_unit) {
        this.w_unit = w_unit;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getHeight_I() {
        return height_I;
    }

    public void setHeight_I(float height_I) {
        this.height_I = height_I;
    }

    public String getH_unit() {
        return h_unit;
    }

    public void setH_unit(String h_unit) {
        this.h_unit = h_unit;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public AccountZoneVo getZones() {
        return zones;
    }

    public void setZones(AccountZoneVo zones) {
        this.zones = zones;
    }

    public AccountAvatarVo getAvatar() {
        return avatar;
    }

    public void setAvatar(AccountAvatarVo avatar) {
        this.avatar = avatar;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    // ====== equals 方法（用于两个 AccountUserProfile 类比较，找到差异点）======
    public boolean equals(AccountUserProfile obj) {
        // The parameter type is AccountUserProfile, so this overloads rather than overrides
        // Object.equals and runs only when the argument's static type is this class. It compares
        // just nickname, gender, birthday, metric height and weight and the ftp list, and can
        // throw NullPointerException when this nickName, birthday, zones or ftp list, or obj's
        // zones, is null.
        if (obj != null
                && nickName.equals(obj.nickName)
                && gender == obj.gender
                && birthday.equals(obj.birthday)
                && height == obj.height
                && weight == obj.weight
                && zones.getFtp().equals(obj.zones.getFtp()))
            return true;
        return false;
    }

    /**
     * Unlike equals, this returns false when either nickname is null, so two profiles that both
     * have null nicknames count as different.
     */
    public boolean equalsNickName(AccountUserProfile obj) {
        if (obj != null && obj.nickName != null && this.nickName != null && this.nickName.equals(obj.nickName))
            return true;
        return false;
    }

    public boolean equalsBirthday(AccountUserProfile obj) {
        if (obj != null && obj.birthday != null && this.birthday != null && this.birthday.equals(obj.birthday))
            return true;
        return false;
    }

    public boolean equalsGender(AccountUserProfile obj) {
        if (obj != null && this.gender == obj.gender)
            return true;
        return false;
    }

    public boolean equalsHeight(AccountUserProfile obj) {
        // Compares floats with ==, so 0.0 and -0.0 count as equal and NaN never matches, not even
        // itself.
        if (obj != null && this.height == obj.height)
            return true;
        return false;
    }

    public boolean equalsHeightI(AccountUserProfile obj) {
        if (obj != null && this.height_I == obj.height_I)
            return true;
        return false;
    }

    public boolean equalsWeight(AccountUserProfile obj) {
        if (obj != null && this.weight == obj.weight)
            return true;
        return false;
    }

    public boolean equalsWeightI(AccountUserProfile obj) {
        if (obj != null && this.weight_I == obj.weight_I)
            return true;
        return false;
    }

    public boolean equalsFtpZones(AccountUserProfile obj) {
        // Returns false if either side lacks zones or an ftp list; otherwise ArrayList.equals
        // compares the size and then each element in order, so [0, 74] against [0, 75] gives
        // false.
        if (obj != null && obj.zones != null && obj.zones.getFtp() != null && this.zones != null && this.zones.getFtp() != null && this.zones.getFtp().equals(obj.zones.getFtp()))
            return true;
        return false;
    }

    public boolean equalsMhrZones(AccountUserProfile obj) {
        if (obj != null && obj.zones != null && obj.zones.getMhr() != null && this.zones != null && this.zones.getMhr() != null && this.zones.getMhr().equals(obj.zones.getMhr()))
            return true;
        return false;
    }

    public boolean equalsLthrZones(AccountUserProfile obj) {
        if (obj != null && obj.zones != null && obj.zones.getLthr() != null && this.zones != null && this.zones.getLthr() != null && this.zones.getLthr().equals(obj.zones.getLthr()))
            return true;
        return false;
    }

    public boolean equalsTimestamp(AccountUserProfile obj) {
        if (obj != null && obj.timestamp != null && this.timestamp != null && this.timestamp.equals(obj.timestamp))
            return true;
        return false;
    }

    /**
     * With any of the default lists, index 1 holds 0, so this returns true; a null list or one
     * with fewer than two entries returns false.
     */
    public boolean checkZone1LowLevelEqualZero(ArrayList<Integer> zoneList) {
        return (zoneList != null && zoneList.size() > 1 && zoneList.get(1) == 0);
    }

    /**
     * Needs at least 15 entries to reach index 14; the default lists end at index 14 with 100,
     * 110, 180 or 140, so each of them gives false.
     */
    public boolean checkZone7HighLevelEqual65535(ArrayList<Integer> zoneList) {
        return (zoneList != null && zoneList.size() > 14 && zoneList.get(14) == 65535);
    }

    // server and app use swapped values for gender 0 and 1
    public int transGenderFromServer(int gender) {
        switch (gender) {
            case 0:
                return 1;
            case 1:
                return 0;
            default:
                return gender;
        }
    }

    /**
     * Performs the same swap as transGenderFromServer, so calling one after the other returns the
     * original value; values other than 0 and 1, such as 2, pass through unchanged.
     */
    public int transGenderToServer(int gender) {
        switch (gender) {
            case 1:
                return 0;
            case 0:
                return 1;
            default:
                return gender;
        }
    }

}
