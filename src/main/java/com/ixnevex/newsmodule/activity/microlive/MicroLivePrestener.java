/*
 * Holds an IMicroLiveView and passes destory on to it; it loads nothing itself.
 */
package com.ixnevex.newsmodule.activity.microlive;

public class MicroLivePrestener {
    IMicroLiveView view;

    public MicroLivePrestener(IMicroLiveView view) {
        this.view = view;
    }

    public void destory() {
        view.destory();
    }
}
