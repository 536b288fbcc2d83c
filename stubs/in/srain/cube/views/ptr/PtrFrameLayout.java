/*
 * Stand-in for the pull-to-refresh library, which no registry serves with load-more: pulling the
 * content up at its end, in LOAD_MORE mode, calls onLoadMoreBegin until refreshComplete.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PtrFrameLayout extends FrameLayout {
    public enum Mode {NONE, LOAD_MORE}

    PtrDefaultHandler2 handler;
    Mode mode = Mode.NONE;
    float resistance = 1.7f, ratioOfHeaderHeightToRefresh = 1.2f, downY;
    int durationToClose = 200, durationToCloseHeader = 1000;
    boolean pullToRefresh, keepHeaderWhenRefresh, loading;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(PtrDefaultHandler2 handler) {
        this.handler = handler;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        ratioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        durationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        durationToCloseHeader = duration;
    }

    //true：拉到位置即开始加载；false：松手后才加载
    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    //加载中是否保持拉开
    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeaderWhenRefresh = keep;
    }

    View content() {
        return getChildAt(0);
    }

    boolean canLoadMore() {
        return mode == Mode.LOAD_MORE && !loading && handler != null && handler.checkCanDoLoadMore(this, content());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && canLoadMore()
                && downY - event.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return canLoadMore();
        }
        // Only a pull up in LOAD_MORE mode is handled here and onRefreshBegin is never called,
        // unlike the library, where pulling down starts a refresh.
        if (mode != Mode.LOAD_MORE) {
            return false;
        }
        float offset = Math.min(0, event.getY() - downY) / resistance;
        // The distance is a fixed 48dp times the ratio here, where the library uses its header's
        // measured height. At density 1 with the defaults that is 57.6px, about 98px of finger
        // travel.
        boolean reached = -offset >= ratioOfHeaderHeightToRefresh * 48 * getResources().getDisplayMetrics().density;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !loading) {
            content().setTranslationY(offset);
            if (pullToRefresh && reached) {
                begin();
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (!loading && reached) {
                begin();
            }
            if (!loading || !keepHeaderWhenRefresh) {
                content().animate().translationY(0).setDuration(durationToClose);
            }
        }
        return true;
    }

    void begin() {
        loading = true;
        handler.onLoadMoreBegin(this);
    }

    public void refreshComplete() {
        loading = false;
        content().animate().translationY(0).setDuration(durationToCloseHeader);
    }
}
