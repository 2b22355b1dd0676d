/*
 * Shows a progress dialog whose message is a string resource. show() stores the resource in a
 * field and in the arguments Bundle, then adds the fragment under a fixed tag. onViewCreated reads
 * the message from the arguments, so it survives recreation.
 */
package com.ly.weather.anticipate.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.ly.weather.anticipate.R

class YZProgressDialogFragment : DialogFragment() {

    private var messageResId: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hc_fragment_progress_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvMessage = requireView().findViewById<TextView>(R.id.tvMessage)
        // getInt yields 0 when the key is missing, so the field and the default loading string
        // apply only when arguments is null.
        tvMessage.text = getString(arguments?.getInt("messageResId") ?: messageResId ?: R.string.loading)
    }

    fun show(fragmentManager: FragmentManager, messageResId: Int, isCancelable: Boolean = false) {
        this.messageResId = messageResId
        this.isCancelable = isCancelable
        try {
            arguments = Bundle().apply { putInt("messageResId", messageResId) }
            // Any exception from showing is printed and swallowed.
            show(fragmentManager, "progressDialogFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun newInstance() = YZProgressDialogFragment()
    }
}
