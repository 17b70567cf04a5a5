/*
 * Holds an avatar's image path and a numeric tag; Gson reads and writes them under the JSON keys
 * image and tag, set by SerializedName rather than by the field names.
 */
package com.lanbeza.active.api.account.vo;

import com.google.gson.annotations.SerializedName;

public class AccountAvatarVo {
    //avatar
    @SerializedName("image")
    private String image; //string  图片路径
    @SerializedName("tag")
    private Double tag; //number($double) tag


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Double getTag() {
        return tag;
    }

    public void setTag(Double tag) {
        this.tag = tag;
    }
}
