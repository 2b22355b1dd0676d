/*
 * Screen for adding or editing one note. A note_id extra of -1, or no extra at all, means add
 * mode; any other id switches to edit mode, where initView loads that note through NoteUtils and
 * fills the title and content fields in the callback. The save button goes through
 * YZRxUtils.doubleClick to save, which checks the input first. It then inserts a new NoteBean or
 * updates the loaded one, and it closes the screen only when the insert or update callback runs.
 */
package com.ly.weather.anticipate.ui.multifun.note

import android.os.Bundle
import android.text.Editable
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextClock
import android.widget.TextView

import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.ui.multifun.dao.NoteBean
import com.ly.weather.anticipate.util.ToastUtils
import com.ly.weather.anticipate.util.YZRxUtils
import com.ly.weather.anticipate.util.YZStatusBarUtil

class NoteListAddActivitySL : YZBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_note_list_add
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // 设置状态
        YZStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        // 导航栏颜色和文字颜色
        YZStatusBarUtil.darkMode(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // 查询便签
        noteId = intent?.getIntExtra("note_id", -1)
        if(noteId == -1){ // 添加
            findViewById<TextView>(R.id.tv_title).text = "添加便签"
        } else { // 编辑
            findViewById<TextView>(R.id.tv_title).text = "编辑便签"
            NoteUtils.getInstance().queryNote(noteId!!) {
                // This is set even when the lookup returns null, so save can tell a load still in
                // progress from a missing note.
                queryNote = true
                noteBean = it
                noteBean?.apply {
                    findViewById<EditText>(R.id.et_title).setText(Editable.Factory.getInstance().newEditable(this.title))
                    findViewById<EditText>(R.id.et_content).setText(Editable.Factory.getInstance().newEditable(this.content))
                }
            }
        }

        // 保存
        YZRxUtils.doubleClick(findViewById<TextView>(R.id.tv_add), object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                save()
            }
        })
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * 保存
     */
    private fun save() {

        // Only empty text is rejected; a title made only of spaces still passes.
        if(findViewById<EditText>(R.id.et_title).text.toString().isEmpty()){
            ToastUtils.showShort("请输入标题！")
            return
        }
        if(findViewById<EditText>(R.id.et_content).text.toString().isEmpty()){
            ToastUtils.showShort("请输入内容！")
            return
        }

        if(noteId == -1){ // 添加
            val bean = NoteBean()
            bean.title = findViewById<EditText>(R.id.et_title).text.toString()
            bean.content = findViewById<EditText>(R.id.et_content).text.toString()
            // The time shown on the TextClock becomes createTime, and NewestNoteFirst later parses
            // it with the yyyy-MM-dd HH:mm:ss pattern.
            bean.createTime = findViewById<TextClock>(R.id.tc_create_time).text.toString()
            NoteUtils.getInstance().insertNote(bean) {
                // 回到前个界面
                finish()
            }
        } else { // 编辑
            // This blocks saving before the query callback has run.
            if(!queryNote) {
                ToastUtils.showShort("请稍后再试")
                return
            }
            if(noteBean == null) {
                ToastUtils.showShort("未知异常，请退出重试")
                return
            }
            noteBean?.apply {
                this.title = findViewById<EditText>(R.id.et_title).text.toString()
                this.content = findViewById<EditText>(R.id.et_content).text.toString()
                // Editing replaces createTime with the current clock text, so an edited note sorts
                // as the newest.
                this.createTime = findViewById<TextClock>(R.id.tc_create_time).text.toString()
            }
            NoteUtils.getInstance().updateNote(noteBean!!) {
                // 回到前个界面
                finish()
            }
        }
    }

    private var noteId : Int? = -1 // 便签id

    /**
     * This flag becomes true only after the queryNote callback has run.
     */
    private var queryNote : Boolean = false // 查询便签
    private var noteBean: NoteBean? = null // 待编辑便签
    var adapter: NoteListAdapter? = null // 便签列表
}
