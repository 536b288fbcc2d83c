/*
 * Static helpers for finding a child view and for locating an image's cache file from its address.
 */
package com.ixnevex.assembly.util;

import android.content.Context;
import android.view.View;

import java.io.File;
import java.security.MessageDigest;

public class Utility {
    public static View findViewById(View root, int id) {
        return root.findViewById(id);
    }

    //Glide 3 把地址的原始数据存在 image_manager_disk_cache/<地址的sha256>.0
    public static File getGlideCacheFilePath(Context context, String url) {
        StringBuilder name = new StringBuilder();
        try {
            // Each digest byte becomes two lowercase hex digits, so the name is always 64
            // characters long; a byte of 10 appends 0a because %02x keeps the leading zero.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(url.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
        } catch (Exception e) {
            // A null url, or a missing SHA-256 or UTF-8 implementation, yields null instead of a
            // path. The returned file may not exist, and FileUtil.isFileEnable can tell whether it
            // holds data.
            return null;
        }
        return new File(context.getCacheDir(), "image_manager_disk_cache/" + name + ".0");
    }
}
