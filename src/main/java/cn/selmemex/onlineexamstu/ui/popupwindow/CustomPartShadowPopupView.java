/*
 * Drops down a partly shadowed list of courses from which the user picks one course or the "all"
 * entry. The constructor stores the label list, the course beans and an OnSelectListener, and
 * onCreate binds them to a PopupAllCourseAdapter in a vertical list. Each adapter callback is
 * routed to the matching listener method. The adapter's highlighted position is then updated, the
 * list is redrawn and the popup is dismissed.
 */
package cn.selmemex.onlineexamstu.ui.popupwindow;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.SchoolCourseBean;
import cn.selmemex.onlineexamstu.ui.adapter.PopupAllCourseAdapter;

import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

public class CustomPartShadowPopupView extends PartShadowPopupView {

    private Context context;
    private List<String> list;
    /**
     * Initialised empty but replaced by the constructor argument, so whatever the caller passes,
     * including null, is what reaches the adapter.
     */
    private List<SchoolCourseBean> subjectInfoList=new ArrayList<>();
    public OnSelectListener onSelectListener;

    //构造方法，传递上下文，
    public CustomPartShadowPopupView(@NonNull Context context, List<String> list, List<SchoolCourseBean> subjectInfoList,OnSelectListener onSelectListener) {
        super(context);
        this.list = list;
        this.subjectInfoList=subjectInfoList;
        this.context = context;
        this.onSelectListener=onSelectListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView rvList=findViewById(R.id.pop_practice_course_recycler);

        // 创建LinearLayoutManager对象，可以控制水平或垂直方向布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // 设置LinearLayoutManager到recyclerView中
        rvList.setLayoutManager(layoutManager);
        //加载课程列表
        PopupAllCourseAdapter adapter = new PopupAllCourseAdapter(context, list, subjectInfoList);
        rvList.setAdapter(adapter);


        adapter.setOnItemClickListener(new PopupAllCourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position,String data,SchoolCourseBean bean) {
                // The whole branch, including the highlight update and the dismiss, is skipped
                // when no listener was given, so with a null listener a tap leaves the popup open
                // and unchanged.
                if (onSelectListener != null) {
                    onSelectListener.onSelect(position,data,bean);
                    // The tapped position is handed to the adapter and notifyDataSetChanged
                    // redraws every row, so the highlight follows the tap.
                    adapter.setSelectPosition(position);
                    adapter.notifyDataSetChanged();
                    dismiss();
                }
            }

            @Override
            public void allOnItemClick(View view, int position,String data) {

                if (onSelectListener != null) {
                    onSelectListener.allSelect(position,data);
                    adapter.setSelectPosition(position);
                    adapter.notifyDataSetChanged();
                    dismiss();
                }
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popupwindow_practice_course;
    }

    /**
     * Callers implement both methods: allSelect for the "all" entry and onSelect for a specific
     * course together with its bean.
     */
    public interface OnSelectListener {
        void allSelect(int position ,String data);
        void onSelect(int position, String data,SchoolCourseBean bean);
    }

}
