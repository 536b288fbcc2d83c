/*
 * Renders MicroLiveDetailActivity at 360×640dp, xhdpi, with native graphics. It waits until the
 * like badge shows a count and the first post's image has loaded. It then draws the whole window
 * into a bitmap and writes it as a PNG to target/microlive.png. Nothing is asserted; a load that
 * never finishes makes waitFor fail.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.ixnevex.assembly.views.NetImageView;
import com.ixnevex.newsmodule.R;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MicroLiveStart {
    @Rule
    public Pages pages = new Pages();

    @Test
    public void start() throws Exception {
        MicroLiveDetailActivity activity = Pages.open().get();
        Pages.waitFor(() -> activity.likeDissBtn.badgeView.getText().length() > 0);
        NetImageView image = (NetImageView) Pages.posts(activity).recyclerView.getChildAt(0).findViewById(R.id.image);
        Pages.waitFor(() -> image.loaded);
        View screen = activity.getWindow().getDecorView();
        // An ARGB_8888 bitmap the size of the decor view, drawn into directly by the view tree.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path is resolved against the working directory; FileOutputStream throws if
        // target does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/microlive.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
