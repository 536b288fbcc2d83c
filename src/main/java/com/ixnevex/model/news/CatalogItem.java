package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 栏目
 */
public class CatalogItem implements Parcelable {
    public int id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
    }

    public static final Creator<CatalogItem> CREATOR = new Creator<CatalogItem>() {
        @Override
        public CatalogItem createFromParcel(Parcel in) {
            CatalogItem item = new CatalogItem();
            item.id = in.readInt();
            return item;
        }

        @Override
        public CatalogItem[] newArray(int size) {
            return new CatalogItem[size];
        }
    };
}
