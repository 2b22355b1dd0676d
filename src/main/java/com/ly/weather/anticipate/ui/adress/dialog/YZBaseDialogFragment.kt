/*
 * Subclasses supply layoutId and may override initWidget(), which runs after inflation and before
 * view state is restored.
 */
package com.ly.weather.anticipate.ui.adress.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * 对话框 Fragment 基类：加载 layoutId，视图建好后调用 initWidget()
 */
abstract class YZBaseDialogFragment : DialogFragment() {
    abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWidget()
    }

    open fun initWidget() {
    }
}
