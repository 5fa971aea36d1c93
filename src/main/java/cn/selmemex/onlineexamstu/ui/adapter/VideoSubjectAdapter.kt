/*
 * Shows one radio button per course and keeps at most one checked: the row whose subjectCode
 * matches the adapter's current code. A click stores the tapped row's code, rebinds every row so
 * the old selection clears, then reports the code to the listener. setOnItemClickListener must be
 * called before any click, because the listener is lateinit.
 */
package cn.selmemex.onlineexamstu.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import cn.selmemex.onlineexamstu.R
import cn.selmemex.onlineexamstu.entity.SchoolCourseBean

class VideoSubjectAdapter(val context: Context, private var dataList: List<SchoolCourseBean>, private var subjectCode: String) : RecyclerView.Adapter<VideoSubjectAdapter.MyViewHolder>() {

    /**
     * Only swaps the stored list and selection; rows redraw only after the caller triggers a
     * refresh.
     */
    fun setNewList(data: List<SchoolCourseBean>, subjectCode: String) {
        this.dataList = data
        this.subjectCode = subjectCode
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radio = view.findViewById<RadioButton>(R.id.radio)
    }

    interface OnItemClickListener{
        fun onItemClick(subjectCode: String)
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClick:OnItemClickListener


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.radio_button, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.radio.text = dataList[position].subjectName
        // Checked state comes entirely from the shared subjectCode, so reused views never keep a
        // stale check.
        holder.radio.isChecked = dataList[position].subjectCode == subjectCode
        // The tag carries the row's code into the click lambda.
        holder.radio.tag = dataList[position].subjectCode
        holder.radio.setOnClickListener {
            subjectCode = it.tag as String
            // Rebinding all rows unchecks the previously selected button.
            notifyItemRangeChanged(0,dataList.size)
            onItemClick.onItemClick(dataList[position].subjectCode)
        }
    }

    override fun getItemCount() = dataList.size

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClick = listener
    }
}
