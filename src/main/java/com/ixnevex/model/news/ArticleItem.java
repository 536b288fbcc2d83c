/*
 * Article model built from server JSON or restored from a Parcel, holding identity, text and like
 * state. The JSON constructor uses opt getters, so missing keys become 0 for ints and an empty
 * string for strings instead of throwing. writeToParcel and CREATOR must keep the same field
 * order.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ArticleItem implements Parcelable {
    public int id;
    public String title;
    public String link;
    public String content;
    /**
     * The number of likes shown on LikeDiss's badge.
     */
    public int supportCount;
    //是否已点赞，1为已点赞
    public int isSupport;

    public ArticleItem() {
    }

    public ArticleItem(JSONObject json) {
        id = json.optInt("id");
        title = json.optString("title");
        link = json.optString("link");
        content = json.optString("content");
        supportCount = json.optInt("supportCount");
        isSupport = json.optInt("isSupport");
    }

    public int getId() {
        return id;
    }

    public int getIsSupport() {
        return isSupport;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order id, title, link, content, supportCount, isSupport. createFromParcel
        // reads in exactly this order, so a new field has to be added to both in the same place.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(link);
        dest.writeString(content);
        dest.writeInt(supportCount);
        dest.writeInt(isSupport);
    }

    /**
     * Lets Bundles such as fragment arguments rebuild the item, as the fragments do with
     * getParcelable("data").
     */
    public static final Creator<ArticleItem> CREATOR = new Creator<ArticleItem>() {
        @Override
        public ArticleItem createFromParcel(Parcel in) {
            ArticleItem item = new ArticleItem();
            item.id = in.readInt();
            item.title = in.readString();
            item.link = in.readString();
            item.content = in.readString();
            item.supportCount = in.readInt();
            item.isSupport = in.readInt();
            return item;
        }

        @Override
        public ArticleItem[] newArray(int size) {
            return new ArticleItem[size];
        }
    };
}
