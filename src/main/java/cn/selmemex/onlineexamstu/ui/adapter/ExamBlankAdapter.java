/*
 * Renders a list of HTML strings as item_exam_blank rows. Each string is parsed with Html.fromHtml
 * into the row's single TextView. Taps on a row report its position to an
 * OnRecyclerItemClickListener.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.interfac.OnRecyclerItemClickListener;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class ExamBlankAdapter extends BaseRecyclerAdapter<ExamBlankAdapter.ViewHolder> {

    private List<String> mList;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * May be null, in which case row taps are ignored.
     */
    private OnRecyclerItemClickListener onItemClickListener;

    public ExamBlankAdapter(List<String> mList, Context mContext, OnRecyclerItemClickListener onItemClickListener) {
        this.mList = mList;
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem) {
        // Every row is created with isItem true, so ButterKnife binds blankContentTv.
        return new ViewHolder(inflater.inflate(R.layout.item_exam_blank,parent,false),true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position,boolean isItem) {
        String htmlTxt = mList.get(position);
        // Html.fromHtml turns the markup into styled text, so a tag such as <b> shows as bold
        // instead of literal characters.
        Spanned spanned = Html.fromHtml(htmlTxt);
        holder.blankContentTv.setText(spanned);

        //点击条目事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // Views passed in here skip binding, leaving blankContentTv null.
        return new ViewHolder(view,false);
    }


    /**
     * The text field is bound only when the holder is created with isItem true.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.blank_content_tv)
        TextView blankContentTv;

        public ViewHolder(View itemView,boolean isItem) {
            super(itemView);
            if(isItem){
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
