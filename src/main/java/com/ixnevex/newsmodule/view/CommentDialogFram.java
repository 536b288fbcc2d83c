/*
 * A popup at the bottom of the screen with a text box and a send button that posts a comment for
 * articleItem through NewsApi. Blank input is refused with a toast. When the server replies, the
 * box is cleared and closed and commentListener.success runs. On a null result the box stays open
 * with its text and failed runs. articleItem must be set before send is pressed; commentListener
 * may be null.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.NewsApi;

import org.json.JSONObject;

/**
 * 底部评论框：输入框和发送按钮
 */
public class CommentDialogFram {
    public interface SubmitCommentListener {
        void success();

        void failed();
    }

    public ArticleItem articleItem;
    public SubmitCommentListener commentListener;
    Context context;
    PopupWindow popupWindow;
    EditText editText;

    public CommentDialogFram(Context context) {
        this.context = context;
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        editText = new EditText(context);
        // A width of 0 with weight 1 lets the text box take all the room the button leaves.
        layout.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText(R.string.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        layout.addView(send);
        // The last argument makes the popup focusable, so the EditText can take keyboard input.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    void submit() {
        // The text is trimmed first, so input made only of spaces counts as empty.
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(context, R.string.comment_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Concatenating with "" turns the id into a string. Article 1 with the text "See you
        // there" sends {"1", "See you there"} to the comment path.
        NewsApi.post(context, "comment", new String[]{articleItem.getId() + "", content}, new NewsApi.Callback() {
            @Override
            public void onResult(JSONObject json) {
                // Any JSON that is not null counts as success; its contents are not checked.
                if (json == null) {
                    if (commentListener != null) {
                        commentListener.failed();
                    }
                    return;
                }
                editText.setText("");
                popupWindow.dismiss();
                if (commentListener != null) {
                    commentListener.success();
                }
            }
        });
    }

    /**
     * Only dismisses the popup, so show can open it again later.
     */
    public void destory() {
        popupWindow.dismiss();
    }
}
