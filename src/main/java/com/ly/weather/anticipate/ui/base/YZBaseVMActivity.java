/*
 * Adds a view model to YZBaseActivity. The model is created before the base setup, and observation
 * starts after it.
 */
package com.ly.weather.anticipate.ui.base;

import android.os.Bundle;

import com.ly.weather.anticipate.vm.base.YZBaseViewModel;

/**
 * 带 ViewModel 的 Activity：子类既用属性 mViewModel 也用 getMViewModel()，故以 Java 写成
 */
public abstract class YZBaseVMActivity<VM extends YZBaseViewModel> extends YZBaseActivity {
    protected VM mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs initView and initData, which may already use mViewModel.
        mViewModel = initVM();
        super.onCreate(savedInstanceState);
        startObserve();
    }

    public VM getMViewModel() {
        return mViewModel;
    }

    public abstract VM initVM();

    public abstract void startObserve();
}
