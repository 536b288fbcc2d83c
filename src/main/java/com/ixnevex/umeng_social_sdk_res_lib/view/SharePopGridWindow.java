/*
 * A focusable popup, as wide as the screen, shown at the bottom of a parent view. It holds a
 * three-column grid listing the map's values as plain text items. Data is set with
 * setShareGridAdaptorData, and taps go through setShareGirdListener, which closes the popup before
 * passing each tap on.
 */
package com.ixnevex.umeng_social_sdk_res_lib.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Map;

public class SharePopGridWindow extends PopupWindow {
    GridView gridView;

    public SharePopGridWindow(Context context) {
        super(context);
        gridView = new GridView(context);
        gridView.setNumColumns(3);
        gridView.setBackgroundColor(Color.WHITE);
        setContentView(gridView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    public void setShareGirdListener(final AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before the call, so the popup is gone even if the listener throws.
                dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
    }

    public void setShareGridAdaptorData(Map<String, String> data) {
        // The values are copied into a list when this is called, so later map changes need another
        // call. Positions follow the map's order.
        gridView.setAdapter(new ArrayAdapter<>(gridView.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>(data.values())));
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
