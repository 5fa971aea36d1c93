/*
 * Shows a bottom sheet listing homework sections in a vertical list. The constructor stores the
 * sections, the type and seq values and a callback, and onCreate later binds them to a
 * CustomOnlineBottomAdapter. When the adapter reports a click with two indices, the popup
 * dismisses itself and then forwards both indices to the constructor's callback. The close icon
 * only dismisses.
 */
package cn.selmemex.onlineexamstu.ui.popupwindow;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.HomeworkStudentDetailBean;
import cn.selmemex.onlineexamstu.ui.adapter.CustomOnlineBottomAdapter;

import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

/**
 * 课后练习
 */
public class CustomOnlineBottomPopup extends BottomPopupView {
    private static final String TAG = "CustomBottomPopup";
    private Context context;
    private ImageView close_tv;
    private RecyclerView recyclerView;
    private OnClickListener onClickListener;
    private OnClickListener returnData;
    private String type;
    private int seq;
    private List<HomeworkStudentDetailBean.DataDTO.SectionsDTO> dataList;

    public CustomOnlineBottomPopup(@NonNull Context context, List<HomeworkStudentDetailBean.DataDTO.SectionsDTO> dataList, OnClickListener onClickListener,String type,int seq) {
        super(context);
        this.context = context;
        this.dataList = dataList;
        // The constructor's listener is kept as returnData; it is the one onCreate invokes on item
        // clicks, and it must be non-null because onCreate calls it without a check.
        this.returnData = onClickListener;
        this.type =type;
        this.seq =seq;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.pop_recycler);

        close_tv=findViewById(R.id.close_tv);

        close_tv.setOnClickListener(v -> dismiss());

        // 创建LinearLayoutManager对象，可以控制水平或垂直方向布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // 设置LinearLayoutManager到recyclerView中
        recyclerView.setLayoutManager(layoutManager);

        CustomOnlineBottomAdapter adapter=new CustomOnlineBottomAdapter(context,dataList,type,seq);
        recyclerView.setAdapter(adapter);
        // The adapter hands back a position and a child position; dismissing first means the
        // callback runs after the sheet has started closing.
        adapter.setOnClickListener((int1, int2) -> {
            dismiss();
            returnData.onItemClickListener(int1,int2);
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        // Layout inflated by the base popup; it must contain pop_recycler and close_tv, since
        // onCreate looks both up and uses them without null checks.
        return R.layout.popupwindow_practice_bottom;
    }

    public interface OnClickListener {
        void onItemClickListener(int position, int childPosition);
    }
}
