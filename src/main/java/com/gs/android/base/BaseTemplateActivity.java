/*
 * Template activity whose onCreate fixes the setup order: base setup, then the layout from
 * initLayout, then initView, setPresenter, initEvent and initTitle, so views exist before events
 * and the title are set.
 */
package com.gs.android.base;

import android.os.Bundle;

public abstract class BaseTemplateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        initView();
        setPresenter();
        initEvent();
        initTitle();
    }

    protected abstract int initLayout();

    protected abstract void initView();

    /**
     * Optional hook with an empty default, run after initView and before initEvent.
     */
    protected void setPresenter() {}

    protected abstract void initEvent();

    protected abstract void initTitle();


}
