/* Stand-in for what the kotlin-android-extensions compiler plugin (removed from Kotlin, not usable in this build) generated for layout activity_video_search.xml: the views with an id, as Activity properties. */
package kotlinx.android.synthetic.main.activity_video_search

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import cn.selmemex.onlineexamstu.R

inline val Activity.title_back_iv: ImageView get() = findViewById(R.id.title_back_iv)
inline val Activity.search_view: SearchView get() = findViewById(R.id.search_view)
inline val Activity.cancel_btn: TextView get() = findViewById(R.id.cancel_btn)
inline val Activity.recyclerview: RecyclerView get() = findViewById(R.id.recyclerview)
