/*
 * A bottom popup built on XPopup's BottomPopupView that lists HomeworkStudentDetailBean sections
 * through CustomBottomAdapter. The constructor only stores its inputs. XPopup inflates the layout
 * named by getImplLayoutId and then calls onCreate, which finds the views and wires the list.
 * Tapping a row closes the popup and passes that row's studentId and status to the returnData
 * callback given to the constructor.
 */
package cn.selmemex.onlineexamstu.ui.popupwindow;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.HomeworkStudentDetailBean;
import cn.selmemex.onlineexamstu.ui.adapter.CustomBottomAdapter;

import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class CustomBottomPopup extends BottomPopupView {

    private static final String TAG = "CustomBottomPopup";

    private RecyclerView recyclerView;
    private ImageView close_tv;
    /**
     * Stored by setOnClickListener. Row taps report through returnData, not through this field.
     */
    private OnClickListener onClickListener;
    private List<HomeworkStudentDetailBean.DataDTO.SectionsDTO> dataList;
    /**
     * Passed to CustomBottomAdapter, which decides how to use it.
     */
    private String groupType;
    private OnClickListener returnData;
    private Context context;

    public CustomBottomPopup(Context context, List<HomeworkStudentDetailBean.DataDTO.SectionsDTO> dataList, OnClickListener returnData, String groupType) {
        super(context);
        this.context = context;
        this.dataList = dataList;
        this.returnData = returnData;
        this.groupType = groupType;
    }

    @Override
    protected void onCreate() {
        // The layout from getImplLayoutId is already inflated when this runs, so the findViewById
        // calls below can find its views.
        super.onCreate();

        recyclerView = findViewById(R.id.pop_recycler);
        close_tv = findViewById(R.id.close_tv);

        close_tv.setOnClickListener((v -> {
            dismiss();
        }));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(layoutManager);
        CustomBottomAdapter adapter = new CustomBottomAdapter(this.context, this.dataList, groupType);
        recyclerView.setAdapter(adapter);
        // The popup is dismissed before the callback runs. returnData must be non-null, or every
        // row tap throws NullPointerException.
        adapter.setOnClickListener(((view, position, studentId, status) -> {
            dismiss();
            returnData.onItemClickListener(studentId, status);
        }));
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        // Shares this layout with CustomBottomSubmitPopup.
        return R.layout.popupwindow_practice_bottom;
    }

    public interface OnClickListener {
        void onItemClickListener(String studentId, int status);
    }
}
