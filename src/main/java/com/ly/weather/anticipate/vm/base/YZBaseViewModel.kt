package com.ly.weather.anticipate.vm.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Gives subclasses a main-thread coroutine scope. SupervisorJob keeps one failing launch from
 * cancelling the others, and onCleared cancels the scope, stopping any running jobs along with the
 * ViewModel.
 */
open class YZBaseViewModel : ViewModel() {
    private val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The block starts on Dispatchers.Main. A launch made after onCleared returns a job that is
     * already cancelled, and its block does not run.
     */
    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job = uiScope.launch { block() }

    override fun onCleared() {
        super.onCleared()
        uiScope.cancel()
    }
}
