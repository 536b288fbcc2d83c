/*
 * Parcelable with no state: writing stores nothing and reading always returns a new empty
 * instance, so any field added must also be written and read here or it is lost across a Parcel.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

public class CatalogItem implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //没有要保存的字段
    }

    public static final Creator<CatalogItem> CREATOR = new Creator<CatalogItem>() {
        @Override
        public CatalogItem createFromParcel(Parcel in) {
            // Reads nothing from the parcel, matching writeToParcel, which writes nothing.
            return new CatalogItem();
        }

        @Override
        public CatalogItem[] newArray(int size) {
            return new CatalogItem[size];
        }
    };
}
