/*
 * Binds each VideoInfoBean into the item_video layout for a load-more list. convert writes the
 * title with the bracketed paper name greyed, a "grade·subject" line looked up through two
 * code-to-name maps, and the modification time followed by " 更新".
 */
package cn.selmemex.onlineexamstu.ui.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import cn.selmemex.onlineexamstu.R
import cn.selmemex.onlineexamstu.entity.VideoInfoBean
import cn.selmemex.onlineexamstu.utils.wrapper.TimeStamp

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VideoListAdapter(dataList: MutableList<VideoInfoBean>, gradeMap: Map<String, String>, subMap: Map<String, String>) :
    BaseQuickAdapter<VideoInfoBean, BaseViewHolder>(R.layout.item_video, dataList), LoadMoreModule {

    /**
     * Keep the constructor arguments; convert reads gradeMap and subMap on every bind.
     */
    private var dataList = emptyList<VideoInfoBean>()
    private var gradeMap = emptyMap<String, String>()
    private var subMap = emptyMap<String, String>()

    init {
        this.dataList = dataList
        this.gradeMap = gradeMap
        this.subMap = subMap
    }

    override fun convert(holder: BaseViewHolder, item: VideoInfoBean) {
        // For seqName "L1" and paper "P" the text is "L1  (P)": indexOf("(") is 4, so the span
        // covers index 5 up to length − 1 = 6 and greys only "P". A "(" inside seqName would move
        // the start earlier.
        val style = SpannableString(item.seqName + "  (" + item.examPaperName + ")")
        // Grey out the text between the first "(" and the closing ")"
        style.setSpan(
            ForegroundColorSpan(context.getColor(R.color.test_909399)),
            style.indexOf("(") + 1,
            style.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        // A code missing from either map is concatenated as the text "null".
        holder.setText(R.id.title_tv, style)
            .setText(
                R.id.grade_course_tv,
                gradeMap[item.gradeCode] + "·" + subMap[item.subjectCode]
            )
            .setText(R.id.update_tv, TimeStamp.transToString(item.modifyDatetime) + " 更新")
    }
}
