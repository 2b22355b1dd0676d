/*
 * Adds a view model to YZBaseFragment. Here startObserve() is optional, unlike in
 * YZBaseVMActivity.
 */
package com.ly.weather.anticipate.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ly.weather.anticipate.vm.base.YZBaseViewModel;

/**
 * 带 ViewModel 的 Fragment：子类既用属性 mViewModel 也用 getMViewModel()，故以 Java 写成
 */
public abstract class YZBaseVMFragment<VM extends YZBaseViewModel> extends YZBaseFragment {
    protected VM mViewModel;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The order differs from YZBaseVMActivity: observation starts before super.onViewCreated
        // runs initView and initData.
        mViewModel = initVM();
        startObserve();
        super.onViewCreated(view, savedInstanceState);
    }

    public VM getMViewModel() {
        return mViewModel;
    }

    public abstract VM initVM();

    public void startObserve() {
    }
}
