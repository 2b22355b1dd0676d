/*
 * Collects a feedback text and an 11-character contact, tags them with a type picked in a radio
 * group, and sends them through FeedbackViewModelYZ. The radio listener keeps feedbackType in step
 * with the checked button, and the commit handler reads that field when it builds the
 * YZFeedbackBean. The reply comes back through the view model's feedback LiveData, observed in
 * startObserve: its text is toasted and the screen closes. A separate dialog, built once and then
 * reused, lets the user copy a fixed string to the clipboard.
 */
package com.ly.weather.anticipate.ui.mine

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.bean.YZFeedbackBean
import com.ly.weather.anticipate.ui.base.YZBaseVMActivity
import com.ly.weather.anticipate.util.AppUtils
import com.ly.weather.anticipate.util.DeviceUtils
import com.ly.weather.anticipate.util.StringUtils
import com.ly.weather.anticipate.util.ToastUtils
import com.ly.weather.anticipate.util.YZStatusBarUtil
import com.ly.weather.anticipate.vm.FeedbackViewModelYZ
import org.jetbrains.anko.textColor
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 意见反馈
 */
class YZFeedbackActivity : YZBaseVMActivity<FeedbackViewModelYZ>() {
    /**
     * Type code sent with the feedback. It starts at 1, the same code the rb_jy button sets, and
     * the radio listener changes it to 1, 2, 3 or 99.
     */
    var feedbackType = 1
    override fun setLayoutId(): Int = R.layout.hc_t_activity_feedback

    @SuppressLint("ResourceAsColor")
    override fun initView(savedInstanceState: Bundle?) {
        YZStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        YZStatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#333436"))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<EditText>(R.id.et_idea).addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // The watcher only shows a toast on each change while the text has 200 or more
                // characters. It does not cut the text itself.
                if(findViewById<EditText>(R.id.et_idea).text.length>=200){
                    ToastUtils.showShort("已达到最大输入限制")
                }
            }

        })
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

        })

        // Each branch sets the type code, gives the checked button color_383838 and gives the
        // other three color_888888. For example, checking rb_qt sets feedbackType to 99 and greys
        // out rb_jy, rb_ts and rb_gz.
        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_jy -> {
                    feedbackType = 1
                    findViewById<RadioButton>(R.id.rb_jy).textColor = resources.getColor(R.color.color_383838)
                    findViewById<RadioButton>(R.id.rb_ts).textColor = resources.getColor(R.color.color_888888)
                    findViewById<RadioButton>(R.id.rb_gz).textColor = resources.getColor(R.color.color_888888)
                    findViewById<RadioButton>(R.id.rb_qt).textColor = resources.getColor(R.color.color_888888)
                }
                R.id.rb_ts -> {
                    feedbackType = 2
                    findViewById<RadioButton>(R.id.rb_jy).textColor = resources.getColor(R.color.color_888888)
                    findViewById<RadioButton>(R.id.rb_ts).textColor = resources.getColor(R.color.color_383838)
                    findViewById<RadioButton>(R.id.rb_gz).textColor = resources.getColor(R.color.color_888888)
                    findViewById<RadioButton>(R.id.rb_qt).textColor = resources.getColor(R.color.color_888888)
                }
                R.id.rb_gz -> {
                    feedbackType = 3
                    findViewById<RadioButton>(R.id.rb_jy).textColor = resources.getColor(R.color.color_888888)
                    findViewById<RadioButton>(R.id.rb_ts).textColor = resources.getColor(R.color.color_888888)
                    findViewById<RadioButton>(R.id.rb_gz).textColor = resources.getColor(R.color.color_383838)
                    findViewById<RadioButton>(R.id.rb_qt).textColor = resources.getColor(R.color.color_888888)
                }
                R.id.rb_qt -> {
                    feedbackType = 99
                    findViewById<RadioButton>(R.id.rb_jy).textColor = resources.getColor(R.color.color_888888)
                    findViewById<RadioButton>(R.id.rb_ts).textColor = resources.getColor(R.color.color_888888)
                    findViewById<RadioButton>(R.id.rb_gz).textColor = resources.getColor(R.color.color_888888)
                    findViewById<RadioButton>(R.id.rb_qt).textColor = resources.getColor(R.color.color_383838)
                }
            }
        }
        findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.t_icon_back)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {

            // Only the character count of the untrimmed text is checked, so exactly 11 characters
            // pass and 10 or 12 fail, whatever the characters are.
            if (findViewById<EditText>(R.id.et_phone).text.toString().length != 11) {
                ToastUtils.showShort("请输入正确的手机号码")
                return@setOnClickListener
            }

            // trim with it <= ' ' strips leading and trailing spaces and control characters. A
            // text made only of spaces therefore counts as empty and stops the submit here.
            if(StringUtils.isEmpty(findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' })
                ||StringUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }))
            {
                ToastUtils.showShort("反馈内容或者联系人不能为空")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.et_phone).text.toString().length != 11) {
                ToastUtils.showShort("请输入正确的手机号码")
                return@setOnClickListener
            }
            // The bean carries the trimmed text values and the current feedbackType. The request
            // only starts here; its result arrives later through the observer set up in
            // startObserve.
            val bean = YZFeedbackBean()
            bean.setAppSource("tqyz")
            bean.setAppVersion(AppUtils.getAppVersionName())
            bean.setDeviceId(DeviceUtils.getUniqueDeviceId())
            bean.setContent(findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' })
            bean.setContactInformation(findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' })
            bean.setFeedbackType(feedbackType)
            getMViewModel().getFeedback(bean)
        }
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener {
            showContact()
        }
    }

    private var mDialog: Dialog? = null
    /**
     * The dialog is created on the first call and kept in mDialog. Later calls set the content
     * view again, which also attaches fresh listeners to the new views, before the dialog is shown
     * again.
     */
    private fun showContact() {
        if (mDialog == null) {
            mDialog = Dialog(this, R.style.DialogTheme2)
        }
        mDialog!!.setContentView(R.layout.hc_t_dialog_kf)
        mDialog!!.findViewById<View>(R.id.iv_fock).setOnClickListener {
            mDialog!!.dismiss()
        }
        mDialog!!.findViewById<View>(R.id.tv_copy).setOnClickListener {
            val cmb =
                getSystemService(
                    Context.CLIPBOARD_SERVICE
                ) as ClipboardManager
            // Puts a fixed plain-text string, labelled "Label", on the system clipboard. Any
            // earlier primary clip is replaced.
            cmb.setPrimaryClip(
                ClipData.newPlainText(
                    "Label",
                    "123456789"
                )
            )
            // The toast uses the application context, so it does not depend on the dialog or the
            // activity window.
            Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show();
        }
        mDialog!!.setCanceledOnTouchOutside(true)
        mDialog!!.show()


    }

    /**
     * Koin's getViewModel supplies the instance, which is tied to this activity's lifecycle.
     */
    override fun initVM(): FeedbackViewModelYZ =
        getViewModel()

    override fun startObserve() {
        // Every emitted string is shown as a toast and then closes the screen. Success and failure
        // replies are not told apart here.
        getMViewModel().feedback.observe(this, Observer<String> {
            ToastUtils.showShort(it)
            finish()
        })
    }

    override fun initData() {

    }
}
