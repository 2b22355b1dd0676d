/*
 * Drives one screen for creating, viewing, editing or deleting a single diary entry that
 * `actionStart` hands over. The entry and an optional result callback sit in companion fields
 * shared by every instance; the entry is also sent as a JSON intent extra. `initData` picks the
 * mode from the entry id: 0 means a new entry, anything else opens it read-only. Picker dialogs
 * fill `mWeatherBean`, `mFeelBean` and `mImageBean`, and the matching `toSelect*` methods redraw
 * them. Saving goes through `toAddDiary`, leaving through `toDialog`, and `onDestroy` clears the
 * companion fields when this screen's entry is still the one stored.
 */
package com.ly.weather.anticipate.ui.diary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import com.google.gson.Gson
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ext.loadGG
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.util.ObjectUtils
import com.ly.weather.anticipate.util.YZMmkvUtil
import com.ly.weather.anticipate.util.YZRxUtils
import com.ly.weather.anticipate.util.YZStatusBarUtil
import kotlinx.android.synthetic.main.activity_write_diary.*

class WriteDiaryActivity : YZBaseActivity() {
    /*当前记录id*/
    private var diaryId = 0

    /*时间*/
    private var time: IntArray? = null
    // Filled only for an existing entry, to seed the text fields; saving reads the edit texts
    // directly, not these fields.
    private var title: String? = ""
    private var content: String? = ""

    // Set by the picker dialogs, or by defaults in view mode; `toAddDiary` copies them into the
    // entry, so a new entry saved without picking stores nulls.
    private var mWeatherBean: WeatherBean? = null
    private var mFeelBean: FeelBean? = null
    private var mImageBean: ImageBean? = null

    /*是否编辑*/
    var isEdit = false
    override fun setLayoutId(): Int {
        return R.layout.activity_write_diary
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both flags are set to true every time this screen opens.
        YZMmkvUtil.set("isFirst", true)
        YZMmkvUtil.set("isFirst5", true)
        // Pads the top bar so it sits below the status bar.
        YZStatusBarUtil.setPaddingSmart(this, rl_write_top)
        YZStatusBarUtil.darkMode(this, true)
        iv_back.setOnClickListener {
            toDialog()
        }
        YZRxUtils.doubleClick(iv_save, object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                // The save path runs for a new entry (id 0) or once edit mode is unlocked;
                // otherwise the tap opens the edit/delete dialog. An empty title or content shows
                // a toast and keeps the screen open.
                if (diaryBean?.id == 0 || isEdit) {
                    //保存
                    if (ObjectUtils.isEmpty(et_title.text.toString())) {
                        Toast.makeText(this@WriteDiaryActivity, "请编辑日记标题", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (ObjectUtils.isEmpty(et_content.text.toString())) {
                        Toast.makeText(this@WriteDiaryActivity, "请编辑日记内容", Toast.LENGTH_SHORT).show()
                        return
                    }
                    toAddDiary()
                } else {
                    val editDiaryDialog = EditDiaryDialog(this@WriteDiaryActivity)
                    editDiaryDialog.setOnSelectClickListener(object : EditDiaryDialog.OnSelectClickListener {
                        override fun onEdit() {
                            // The unlock happens only inside the block passed to `loadGG`. Setting
                            // `isEdit` makes both the next save tap and `toDialog` treat the entry
                            // as editable, and it re-enables the inputs that `initData` disabled.
                            loadGG(this@WriteDiaryActivity) {
                                //编辑
                                isEdit = true
                                iv_save.setImageResource(R.mipmap.icon_diary_save)
                                tv_save.text = "保存"
                                et_title.isEnabled = true
                                et_content.isEnabled = true
                                ll_img.isEnabled = true
                                ll_select_weather.isEnabled = true
                                ll_select_feel.isEnabled = true
                            }

                        }

                        override fun onDelete() {
                            // Removes the stored entry, tells the callback "delete" and closes;
                            // the entry passed is the companion object, not a copy.
                            loadGG(this@WriteDiaryActivity) {
                                //删除
                                 diaryBean?.let {
                                     DiaryUtils.deleteDiaryList(it)
                                 }
                                editDiaryInterface?.let {
                                    it.edit("delete")
                                }
                                finish()
                            }

                        }

                    })
                    editDiaryDialog.show()
                }
            }
        })

        // The picked background is kept in `mImageBean` and shown at once; it is persisted only
        // when the entry is saved.
        ll_img.setOnClickListener {
            loadGG(this@WriteDiaryActivity) {
                val selectBGDialogYZ = SelectBGDialogYZ(this@WriteDiaryActivity)
                selectBGDialogYZ.setOnSelectClickListence(object : SelectBGDialogYZ.OnSelectClickListence {
                    override fun select(bean: ImageBean) {
                        mImageBean = bean
                        toSelectBg()
                    }

                })
                selectBGDialogYZ.show()
            }

        }
        ll_select_weather.setOnClickListener {
            loadGG(this@WriteDiaryActivity) {
                val selectWeatherDialogYZ = AddWeatherDialogYZ(this@WriteDiaryActivity)
                selectWeatherDialogYZ.setOnSelectClickListence(object : AddWeatherDialogYZ.OnSelectClickListence {
                    override fun select(bean: WeatherBean) {
                        mWeatherBean = bean
                        toSelectWeather()
                    }

                })
                selectWeatherDialogYZ.show()
            }
        }
        ll_select_feel.setOnClickListener {
            loadGG(this@WriteDiaryActivity) {
                val selectFeelDialogYZ = AddFeelDialogYZ(this@WriteDiaryActivity)
                selectFeelDialogYZ.setOnSelectClickListence(object : AddFeelDialogYZ.OnSelectClickListence {
                    override fun select(bean: FeelBean) {
                        mFeelBean = bean
                        toSelectFeel()
                    }

                })
                selectFeelDialogYZ.show()
            }
        }
    }

    /*添加记录*/
    fun toAddDiary() {
        // The id must be checked for 0 before the next line overwrites it. For a new entry,
        // `diaryId` was computed in `initData`, so it is passed to `setDiaryId` first.
        if (diaryBean?.id == 0) setDiaryId(diaryId)
        diaryBean?.id = diaryId
        diaryBean?.time = time
        diaryBean?.title = et_title.text.toString()
        diaryBean?.content = et_content.text.toString()
        diaryBean?.weatherBean = mWeatherBean
        diaryBean?.feelBean = mFeelBean
        diaryBean?.imageBean = mImageBean
        // New and edited entries both go through `insertDiary` with the same object, and the
        // callback gets "add" in both cases.
        diaryBean?.let {
            DiaryUtils.insertDiary(it)
        }
        editDiaryInterface?.let {
            it.edit("add")
        }
        finish()
    }

    // These static fields carry the entry and callback from `actionStart` into the new instance.
    // Only the entry is also in the intent, so after a rebuild from the extra the callback stays
    // null.
    companion object {
        private var diaryBean: WriteRecordBean? = null
        private var editDiaryInterface: EditDiaryInterface? = null
        fun actionStart(
            activity: Activity, diaryBean: WriteRecordBean, editDiaryInterface: EditDiaryInterface? = null
        ) {
            Companion.diaryBean = diaryBean
            Companion.editDiaryInterface = editDiaryInterface
            val intent = Intent(activity, WriteDiaryActivity::class.java)
            //进程被回收后重建时从这里取回日记
            intent.putExtra("diaryBean", Gson().toJson(diaryBean))
            activity.startActivity(intent)
        }

    }


    // Taken from the companion when this instance is built, so `onDestroy` can tell whether a
    // later `actionStart` has since replaced the stored entry.
    private val openedDiary = diaryBean

    override fun initData() {
        // When the companion field is empty, the entry is rebuilt from the JSON extra; edits then
        // change this rebuilt copy.
        if (diaryBean == null) diaryBean = Gson().fromJson(intent.getStringExtra("diaryBean"), WriteRecordBean::class.java)
        if (diaryBean?.id == 0) {
            //从添加日记进入
            iv_save.setImageResource(R.mipmap.icon_diary_save)
            tv_save.text = "保存"

            // Id choice: with no stored diaries the new id is 1; otherwise it is `getDiaryId() +
            // 1`, e.g. 5 gives 6.
            if (DiaryUtils.getDiaryList().size == 0) {
                diaryId = 1
            } else {
                diaryId = getDiaryId() + 1
            }
            time = diaryBean?.time
        } else {
            //查看、编辑
            iv_save.setImageResource(R.mipmap.icon_diary_edit)
            tv_save.text = "编辑"
            // Keeps the existing id, so saving after an edit reuses it instead of taking a new
            // one.
            diaryId = diaryBean?.id ?: 0
            time = diaryBean?.time
            title = diaryBean?.title
            content = diaryBean?.content
            // Missing weather, mood or background get fixed defaults here; if the entry is then
            // edited and saved, the defaults are written into it.
            mWeatherBean = if (diaryBean?.weatherBean != null) diaryBean?.weatherBean else WeatherBean(
                R.mipmap.icon_weather_1,
                "晴天"
            )
            mFeelBean = if (diaryBean?.feelBean != null) diaryBean?.feelBean else FeelBean(
                R.mipmap.icon_feel_4,
                "幸福"
            )
            mImageBean = if (diaryBean?.imageBean != null) diaryBean?.imageBean else ImageBean(R.mipmap.icon_bg_1)
            et_title.setText(title)
            et_content.setText(content)
            toSelectWeather()
            toSelectFeel()
            toSelectBg()
            // Inputs stay locked until `onEdit` enables them.
            et_title.isEnabled = false
            et_content.isEnabled = false
            ll_img.isEnabled = false
            ll_select_weather.isEnabled = false
            ll_select_feel.isEnabled = false
        }
        // `time` must be non-null with at least three elements: element 1 is shown before 月 and
        // element 2 before 日.
        tv_date.text = "${time!![1]}月${time!![2]}日"
    }

    /*天气*/
    fun toSelectWeather() {
        // With nothing selected this returns without changes, so a new entry keeps its placeholder
        // look.
        val weatherBean: WeatherBean = mWeatherBean ?: return
        ll_select_weather.setBackgroundResource(R.drawable.shape_blue_15)
        iv_add_weather.setImageResource(weatherBean.iconId)
        tv_add_weather.text = weatherBean.name
        tv_add_weather.setTextColor(resources.getColor(R.color.colorAccent))
    }

    /*心情*/
    fun toSelectFeel() {
        val feelBean = mFeelBean ?: return
        ll_select_feel.setBackgroundResource(R.drawable.shape_blue_15)
        iv_add_feel.setImageResource(feelBean.iconId)
        tv_add_feel.text = feelBean.name
        tv_add_feel.setTextColor(resources.getColor(R.color.colorAccent))
    }

    /*图片*/
    fun toSelectBg() {
        val imageBean = mImageBean ?: return
        // Clears the layout background and hides the default placeholder so only the chosen image
        // shows.
        ll_img.setBackgroundResource(0)
        ll_default.visibility = View.GONE
        iv_select.visibility = View.VISIBLE
        iv_select.setImageResource(imageBean.iconId)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Hardware back takes the same path as the back icon, and returning true stops the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        //关闭后不再持有日记和回调（回调多是打开本页的界面）；已打开的下一篇不动
        if (isFinishing && diaryBean === openedDiary) {
            diaryBean = null
            editDiaryInterface = null
        }
    }

    private fun toDialog() {
        // In editable mode, an empty title or content closes without asking and nothing is saved;
        // otherwise a confirm dialog must call `out()` before the screen closes. View mode closes
        // at once.
        if (diaryBean?.id == 0 || isEdit) {
            if (ObjectUtils.isEmpty(et_title.text.toString())
                || ObjectUtils.isEmpty(et_content.text.toString())
            ) {
                finish()
            } else {
                val outDialog = DiaryOutDialogYZ(this@WriteDiaryActivity)
                outDialog.setOnSelectClickListence(object : DiaryOutDialogYZ.OnSelectClickListence {
                    override fun out() {
                        finish()
                    }
                })
                outDialog.show()
            }
        } else {
            finish()
        }
    }
}
