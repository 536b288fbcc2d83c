/*
 * Base activity that inflates the layout given by getLayoutResID, sets it as the content, then
 * creates the presenter through createPresenter. initView is declared but not called here, so
 * subclasses call it themselves.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public abstract class BasePresenterActivity<P> extends AppCompatActivity {
    protected P presenter;
    protected View mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so layout_ attributes on the XML root are not applied.
        mRootView = getLayoutInflater().inflate(getLayoutResID(), null);
        setContentView(mRootView);
        // Created after setContentView, so createPresenter can already find views.
        presenter = createPresenter();
    }

    public abstract int getLayoutResID();

    public abstract void initView();

    abstract P createPresenter();
}
