/*
 * A bottom popup on XPopup's BottomPopupView that lists HomeworkStudentDetailBean sections through
 * CustomBottomSubmitAdapter. The student status, the seq value and the publishedAnswer flag are
 * forwarded to the adapter. The constructor stores its inputs, and onCreate, which runs after the
 * layout is inflated, binds the views and wires the list. Tapping a row closes the popup and
 * passes the row's position and status to returnData. It reuses CustomBottomPopup's layout but
 * also makes label_img visible.
 */
package cn.selmemex.onlineexamstu.ui.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.HomeworkStudentDetailBean;
import cn.selmemex.onlineexamstu.ui.adapter.CustomBottomSubmitAdapter;

import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class CustomBottomSubmitPopup extends BottomPopupView {

    /**
     * Log output shares its tag with CustomBottomPopup.
     */
    private static final String TAG = "CustomBottomPopup";

    private RecyclerView recyclerView;
    private ImageView close_tv, label_img;
    /**
     * Set by setOnClickListener. Row taps are reported through returnData instead.
     */
    private OnClickListener onClickListener;
    private List<HomeworkStudentDetailBean.DataDTO.SectionsDTO> dataList;
    private String studentStatus;
    private int seq;
    private OnClickListener returnData;
    private Context context;
    /**
     * This is a boxed Boolean and is handed to the adapter as is, so it may be null.
     */
    private Boolean publishedAnswer;

    public CustomBottomSubmitPopup(Context context, List<HomeworkStudentDetailBean.DataDTO.SectionsDTO> dataList, String studentStatus, int seq, OnClickListener returnData, Boolean publishedAnswer) {
        super(context);
        this.context = context;
        this.dataList = dataList;
        this.studentStatus = studentStatus;
        this.seq = seq;
        this.returnData = returnData;
        this.publishedAnswer = publishedAnswer;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        label_img = findViewById(R.id.label_img);
        recyclerView = findViewById(R.id.pop_recycler);
        close_tv = findViewById(R.id.close_tv);

        // label_img lives in the layout shared with CustomBottomPopup. Only this popup sets it
        // visible.
        label_img.setVisibility(View.VISIBLE);

        close_tv.setOnClickListener((v -> {
            dismiss();
        }));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives seq and studentStatus unchanged. This class never reads them.
        CustomBottomSubmitAdapter adapter = new CustomBottomSubmitAdapter(this.context, this.dataList, this.studentStatus, this.seq, publishedAnswer);
        recyclerView.setAdapter(adapter);
        // The popup dismisses before calling returnData, which must be non-null. The adapter's
        // view argument is not used.
        adapter.setOnClickListener(((view, position, status) -> {
            dismiss();
            returnData.onItemClickListener(position, status);
        }));
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        // This is the same layout CustomBottomPopup inflates, so both popups need pop_recycler,
        // close_tv and label_img to exist in it.
        return R.layout.popupwindow_practice_bottom;
    }

    public interface OnClickListener {
        void onItemClickListener(int position, int status);
    }
}
