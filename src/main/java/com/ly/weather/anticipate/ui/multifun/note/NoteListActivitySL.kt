/*
 * Lists saved notes and lets the user delete, edit, add or pin them. Row actions arrive through
 * the adapter's child-click listener. Delete goes through a DeleteNoteDialog, edit and add open
 * NoteListAddActivitySL with request code 999, and pin flips isTop and saves the note through
 * NoteUtils. Each path ends by calling getDataList, which replaces the whole adapter list with
 * what NoteUtils.getTopList returns.
 */
package com.ly.weather.anticipate.ui.multifun.note

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ly.weather.anticipate.R
import com.ly.weather.anticipate.ui.base.YZBaseActivity
import com.ly.weather.anticipate.ui.multifun.dao.NoteBean
import com.ly.weather.anticipate.util.YZRxUtils
import com.ly.weather.anticipate.util.YZStatusBarUtil
import org.jetbrains.anko.startActivityForResult

class NoteListActivitySL : YZBaseActivity() {

    var adapter: NoteListAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {

        val mRlTop = findViewById<RelativeLayout>(R.id.rl_top)
        YZStatusBarUtil.setPaddingSmart(this, mRlTop)
        YZStatusBarUtil.darkMode(this)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = manager
        adapter = NoteListAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // This view is shown whenever the list is empty, including when getDataList receives null.
        adapter!!.setEmptyView(R.layout.data_empty)
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            val noteBean = adapter.data.get(position) as NoteBean

            when(view.id){
                R.id.tv_delete -> {
                    val deleteNoteDialog = DeleteNoteDialog(this@NoteListActivitySL)
                    deleteNoteDialog.setOnSelectButtonListener(object : DeleteNoteDialog.OnSelectButtonListener {
                        override fun sure() {
                            deletePass(noteBean)
                        }
                    })
                    deleteNoteDialog.show()
                }
                R.id.tv_ditor ->
                    startActivityForResult<NoteListAddActivitySL>(999, "note_id" to noteBean.id)
                R.id.tv_top -> {
                    // The in-memory bean is flipped first and then saved; the list is reloaded
                    // only in the update callback, which also refreshes the pin label.
                    noteBean.isTop = !noteBean.isTop
                    NoteUtils.getInstance().updateNote(noteBean){
                        getDataList()
                    }
                }
            }
        }

        getDataList()
        YZRxUtils.doubleClick(findViewById<ImageView>(R.id.iv_notelist_add), object : YZRxUtils.OnEvent {
            override fun onEventClick() {
                // This passes -1 in place of a real note id and uses the same request code as
                // editing.
                startActivityForResult<NoteListAddActivitySL>(999, "note_id" to -1)
            }
        })

    }


    internal fun getDataList() {
        NoteUtils.getInstance().getTopList {
            if (it!=null)
            adapter!!.setNewInstance(it)
            else
                adapter!!.setNewInstance(arrayListOf())
        }
    }

    internal fun deletePass(bean: NoteBean) {
        NoteUtils.getInstance().deleteNote(bean){getDataList()}
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_note_list_sl
    }

    override fun initData() {
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so the list reloads even when the returning screen reports a
        // cancelled result.
        if (requestCode == 999)
            getDataList()
    }
}
