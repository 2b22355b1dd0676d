/*
 * Builds a settings screen whose rows open web agreement pages, the about and feedback screens, a
 * push toggle, an update check and two account-exit flows. Each row goes through
 * YZRxUtils.doubleClick, and most also log a MobclickAgent event. The update check runs in a
 * main-thread coroutine and either shows a NewVersionDialog or a toast. Both exit flows end the
 * same way: a toast, then mGoUnlockTask posted on mHandler to run 3000 ms later. That task clears
 * stored state and pops every activity, and onDestroy removes it if the screen is destroyed first.
 */
package com.ly.weather.anticipate.ui.mine

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.google.gson.Gson
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.api.NEW_URL
import com.ly.weather.anticipate.api.YZRetrofitClient
import com.ly.weather.anticipate.bean.YZUpdateInfoBean
import com.ly.weather.anticipate.bean.YZUpdateRequest
import com.ly.weather.anticipate.config.YZKK
import com.ly.weather.anticipate.dialog.DeleteDialogYZ
import com.ly.weather.anticipate.dialog.DeleteUserDialogYZ
import com.ly.weather.anticipate.dialog.NewVersionDialog
import com.ly.weather.anticipate.ext.YZAppConfig
import com.ly.weather.anticipate.ext.click
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.ui.wb.WebHelper
import com.ly.weather.anticipate.util.AppUtils
import com.ly.weather.anticipate.util.XIActivityUtil
import com.ly.weather.anticipate.util.YZAppSizeUtils
import com.ly.weather.anticipate.util.YZChannelUtil
import com.ly.weather.anticipate.util.YZMmkvUtil
import com.ly.weather.anticipate.util.YZRxUtils
import com.ly.weather.anticipate.util.YZStatusBarUtil
import com.ly.weather.anticipate.util.ToastUtils
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.hc_activity_protect.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

/**
 * 隐私协议
 */
class YZProtecttivity : YZBaseActivity() {

    /**
     * Holds the coroutine from the most recent update check so onDestroy can cancel it; each new
     * click replaces the stored reference.
     */
    private var updateJob: Job? = null

    override fun initView(savedInstanceState: Bundle?) {
        YZStatusBarUtil.setPaddingSmart(this, rl_pro_top)

        tv_version.text = "V " + AppUtils.getAppVersionName()

        YZRxUtils.doubleClick(rl_about, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@YZProtecttivity, "gywm")
                startActivity<YZAboutUsActivity>()
            }
        })

        // The checkbox starts from the stored push flag, and each click flips it and writes the
        // new value back, so view and storage stay in step.
        iv_check.isSelected = YZKK.getInstance().getPush()
        iv_check.click {
            iv_check.isSelected = !iv_check.isSelected
            YZKK.getInstance().setPush(iv_check.isSelected)
        }

        YZRxUtils.doubleClick(rl_ys, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@YZProtecttivity, "ysxy")
                WebHelper.showWeb1(this@YZProtecttivity, "privacy_agreement", "隐私协议")
            }
        })

        YZRxUtils.doubleClick(rl_user, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@YZProtecttivity, "yhxy")
                WebHelper.showWeb1(this@YZProtecttivity, "user_agreement", "用户协议")
            }
        }, 1L)
        YZRxUtils.doubleClick(rl_sdk, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                WebHelper.showWeb1(this@YZProtecttivity, "sdk_list_agreement", "第三方SDK列表")
            }
        })
        YZRxUtils.doubleClick(rl_detailed, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                WebHelper.showWeb1(this@YZProtecttivity, "detailed_list_agreement", "收集个人信息明示清单")
            }
        })
        YZRxUtils.doubleClick(rl_feedback, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@YZProtecttivity, "yjfk")
                startActivity<YZFeedbackActivity>()
            }
        }, 1L)

        YZRxUtils.doubleClick(rl_update, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@YZProtecttivity, "jcgx")

                // The request names the app source, the install channel and the config key the
                // server looks up.
                val request = YZUpdateRequest()
                request.appSource = "tqyz"
                request.channelName = YZChannelUtil.getChannel(this@YZProtecttivity)
                request.configKey = "version_message_info"
                // Dispatchers.Main keeps the toasts and the dialog on the UI thread after the
                // request returns.
                updateJob = CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val api = YZRetrofitClient(NEW_URL).service
                        val result = api.getUpdate(request)
                        // A non-200 code or a missing data body is reported as already up to date
                        // rather than as an error.
                        if (result.code == 200 && result.data != null) {
                            val data = result.data!!
                            if (data.configValue.isNullOrEmpty()) {
                                ToastUtils.showShort("您已是最新版本")
                                return@launch
                            }
                            // configValue is a JSON string parsed into YZUpdateInfoBean; it is
                            // only parsed when non-empty.
                            val bean = Gson().fromJson(data.configValue, YZUpdateInfoBean::class.java)
                            // A status other than 1 means no update is offered. If the bean or its
                            // versionId is null, no dialog or toast appears.
                            if (data.status == 1) {
                                if (bean != null && bean.versionId != null) {
                                    // The dialog opens only when isUpdata returns true for the
                                    // installed version name and the server's versionId; otherwise
                                    // the user is told they are current.
                                    if (YZAppSizeUtils.isUpdata(
                                            AppUtils.getAppVersionName(),
                                            bean.versionId!!
                                        )
                                    ) {
                                        // A null versionBody, downloadUrl or mustUpdate throws
                                        // here. The catch below turns that into the service-error
                                        // toast.
                                        versionDialog = NewVersionDialog(
                                            this@YZProtecttivity,
                                            bean.versionId!!,
                                            bean.versionBody!!,
                                            bean.downloadUrl!!,
                                            bean.mustUpdate!!
                                        )
                                        versionDialog!!.show()
                                    } else {
                                        ToastUtils.showShort("您已是最新版本")
                                    }
                                }
                            } else {
                                ToastUtils.showShort("您已是最新版本")
                            }
                        } else {
                            ToastUtils.showShort("您已是最新版本")
                        }
                    } catch (e: Exception) {
                        // Any exception in the request, parsing or dialog setup ends in this
                        // single retry message.
                        ToastUtils.showShort("服务异常，请稍后重试")
                    }
                }


            }
        })

        YZRxUtils.doubleClick(rl_delete, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                // The first deregistration dialog is created on first use and then reused, but its
                // listener is set again on every click. Agreeing leads to a second confirmation
                // step.
                if (unRegistAccountDialog == null) {
                    unRegistAccountDialog = DeleteDialogYZ(this@YZProtecttivity, 0)
                }
                unRegistAccountDialog!!.setSurekListen(object : DeleteDialogYZ.OnClickListen {
                    override fun onClickAgree() {
                        showUnRegistAccountTwo()
                    }

                })
                unRegistAccountDialog!!.show()

            }
        })

        YZRxUtils.doubleClick(rl_delete_user, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                // Same lazy reuse for the revoke-agreement dialog. Confirming shows a toast and
                // schedules the exit task 3 seconds later.
                if (deleteUserDialog == null) {
                    deleteUserDialog = DeleteUserDialogYZ(this@YZProtecttivity)
                }
                deleteUserDialog!!.setSureListen(object : DeleteUserDialogYZ.OnClickListen {
                    override fun onClickSure() {
                        Toast.makeText(
                            this@YZProtecttivity,
                            "已撤销协议，3s后将自动退出应用",
                            Toast.LENGTH_SHORT
                        ).show()
                        mHandler.postDelayed(mGoUnlockTask, 3000)
                    }

                })
                deleteUserDialog!!.show()

            }
        })
    }


    /**
     * Second step of deregistration, built with a different second argument from the first dialog.
     * Agreeing here schedules the same delayed exit as revoking the agreement.
     */
    fun showUnRegistAccountTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = DeleteDialogYZ(this@YZProtecttivity, 1)
        }
        unRegistAccountDialogTwo!!.setSurekListen(object : DeleteDialogYZ.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(this@YZProtecttivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                mHandler.postDelayed(mGoUnlockTask, 3000)
            }

        })
        unRegistAccountDialogTwo!!.show()

    }

    override fun initData() {
        // The back icon simply finishes this activity and does not touch the handler or the update
        // job.
        iv_pro_back.setOnClickListener { finish() }
    }

    override fun setLayoutId(): Int {
        return R.layout.hc_activity_protect
    }

    /**
     * Tied to the main looper, so mGoUnlockTask runs on the UI thread. It is shared by both exit
     * flows and by onDestroy.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    private var unRegistAccountDialog: DeleteDialogYZ? = null
    private var unRegistAccountDialogTwo: DeleteDialogYZ? = null
    private var deleteUserDialog: DeleteUserDialogYZ? = null
    private var versionDialog: NewVersionDialog? = null
    /**
     * Shared exit routine for both deregistration and agreement revocation.
     */
    private val mGoUnlockTask = Runnable {
        // Clearing every pending message first means that if the task was posted more than once,
        // the first run drops the rest.
        mHandler.removeCallbacksAndMessages(null)
        //        退出应用
        YZMmkvUtil.setLong("permission", 0)
        YZMmkvUtil.set("city_manager", "")
        YZAppConfig.saveAgreement(false)
        XIActivityUtil.INSTANCE.popAllActivity()
    }

    override fun onResume() {
        super.onResume()

    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Removing callbacks here drops a pending exit task, so if the screen is destroyed within
        // the 3 seconds, the delayed exit never runs.
        mHandler.removeCallbacksAndMessages(null)
        // Only the job stored last is cancelled; cancelling stops its toast or dialog from
        // appearing after the activity is gone.
        updateJob?.cancel()

    }




}
