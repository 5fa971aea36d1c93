/* Stand-in for what the kotlin-android-extensions compiler plugin (removed from Kotlin, not usable in this build) generated for layout activity_video_explan.xml: the views with an id, as Activity properties. */
package kotlinx.android.synthetic.main.activity_video_explan

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import cn.selmemex.onlineexamstu.R

/**
 * Each property here runs findViewById on every read and keeps no view cache, unlike the
 * kotlin-android-extensions plugin, which cached the views it found for an Activity.
 */
inline val Activity.drawerLayout: DrawerLayout get() = findViewById(R.id.drawerLayout)
inline val Activity.title_back_iv: ImageView get() = findViewById(R.id.title_back_iv)
inline val Activity.search_icon_tv: TextView get() = findViewById(R.id.search_icon_tv)
inline val Activity.number_tv: TextView get() = findViewById(R.id.number_tv)
inline val Activity.filter_tv: TextView get() = findViewById(R.id.filter_tv)
inline val Activity.video_recyclerview: RecyclerView get() = findViewById(R.id.video_recyclerview)
inline val Activity.year_left_btn: TextView get() = findViewById(R.id.year_left_btn)
inline val Activity.year_tv: TextView get() = findViewById(R.id.year_tv)
inline val Activity.year_right_btn: TextView get() = findViewById(R.id.year_right_btn)
inline val Activity.semester_left_btn: TextView get() = findViewById(R.id.semester_left_btn)
inline val Activity.semester_tv: TextView get() = findViewById(R.id.semester_tv)
inline val Activity.semester_right_btn: TextView get() = findViewById(R.id.semester_right_btn)
inline val Activity.subject_recycler: RecyclerView get() = findViewById(R.id.subject_recycler)
inline val Activity.scroll_cancel_btn: Button get() = findViewById(R.id.scroll_cancel_btn)
inline val Activity.scroll_contain_btn: Button get() = findViewById(R.id.scroll_contain_btn)
