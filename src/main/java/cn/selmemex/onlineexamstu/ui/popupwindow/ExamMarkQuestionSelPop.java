/*
 * Shows a bottom-anchored grid of question numbers, six per row, from which the user picks a
 * question. The constructor sizes the window from the question count, inflates the layout and
 * copies the questions into its own list. It then hands that list, the selected-question list and
 * the listener to ExamMarkQuestionSelAdapter, which is where item clicks reach onItemClick. The
 * close icon dismisses the window and calls onDismiss.
 */
package cn.selmemex.onlineexamstu.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.QuestionInfoBean;
import cn.selmemex.onlineexamstu.ui.adapter.ExamMarkQuestionSelAdapter;
import cn.selmemex.onlineexamstu.common.ScreenUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ExamMarkQuestionSelPop extends PopupWindow {
    private final static String TAG="ExamMarkQuestionSelPop";
    private ImageView mCloseIv;
    private List<QuestionInfoBean> dataList=new ArrayList<>();
    private RecyclerView examQuestionRv;
    private ExamMarkQuestionSelAdapter adapter;
    private Context context;
    private OnExamMarkQuestionSelPopListener mOnPopListener;
    private List<String> selQuest;

    public interface OnExamMarkQuestionSelPopListener{
        void onItemClick(int pos);
        void onDismiss();
    }

    public ExamMarkQuestionSelPop(Context context,List<QuestionInfoBean> dataList,List<String> selQuest,
                                  OnExamMarkQuestionSelPopListener onPopListener){
        this.context=context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        Logger.d(TAG,"onCreate","metric.widthPixels="+metric.widthPixels+", metric.heightPixels="+metric.heightPixels);
        // Width is the full screen width in pixels from the display metrics.
        this.setWidth(metric.widthPixels);
        int size=dataList.size();
        Logger.d(TAG,"onCreate","size="+size);

        // Rows are the question count divided by six, rounded up; 13 questions give 2 with
        // remainder 1, so 3 rows.
        int row = size/6;
        if(size%6>0){
            row ++;
        }

        int height;
        // Height is 66dp plus 61dp per row, capped at 249dp once there are more than three rows; 3
        // rows give 66+183 = 249dp, so four or more rows must fit in that same height.
        if(row>3) {
            height=ScreenUtil.dip2px(249);
        }else{
            height=ScreenUtil.dip2px(66 + (row * 61));
        }
        Logger.d(TAG,"onCreate","height="+height);
        this.setHeight(height);
        // A background is set alongside setOutsideTouchable(true); on older Android versions
        // PopupWindow dismisses on outside touches only when a background is present.
        this.setBackgroundDrawable(new BitmapDrawable());
        View view= LayoutInflater.from(context).inflate(R.layout.pop_exam_mark_question_sel,null);
        setContentView(view);
        if(this.dataList==null){
            this.dataList=new ArrayList<>();
        }
        // The caller's questions are copied into this popup's own list, so later changes to the
        // caller's list do not reach the adapter, while selQuest is passed on as is.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        mOnPopListener=onPopListener;
        this.selQuest=selQuest;
        examQuestionRv=view.findViewById(R.id.exam_question_rv);
        mCloseIv=view.findViewById(R.id.close_iv);
        adapter = new ExamMarkQuestionSelAdapter(this.dataList,selQuest,context,onPopListener);
        examQuestionRv.setLayoutManager(new GridLayoutManager(context, 6));
        examQuestionRv.setAdapter(adapter);

        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the close icon leads to onDismiss; a dismiss from an outside touch does not
                // go through this handler.
                dismiss();
                if(mOnPopListener!=null){
                    mOnPopListener.onDismiss();
                }
            }
        });
    }

    public void show(){
        // Anchors to the activity's decor view at the bottom with no offset; the cast throws
        // ClassCastException if the constructor was given a context that is not an Activity.
        View view=((Activity)context).getWindow().getDecorView();
        showAtLocation(view, Gravity.BOTTOM, 0,0);
    }
}
