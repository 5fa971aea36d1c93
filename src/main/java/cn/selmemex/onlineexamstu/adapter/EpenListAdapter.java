/*
 * Lists EpenEntity items, showing each one's device ID, the bound student's name and class, a
 * connection status line and an upload button. onBindViewHolder picks one of two styles. With a
 * non-empty org list, it shows the student info and lets setUpLoadBtn style the button and status
 * by connection state. Otherwise it shows a prompt to get a teacher to bind first, hides the
 * status line and greys the button. Button taps go to the ClickInterface passed in by the caller,
 * along with the row position.
 */
package cn.selmemex.onlineexamstu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.databinding.ItemEpenBinding;
import cn.selmemex.onlineexamstu.entity.EpenEntity;

import com.example.module_frame.extend.ShapeExtKt;
import com.example.module_frame.utils.CommonUtils;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.List;

public class EpenListAdapter extends RecyclerView.Adapter<EpenListAdapter.ViewHolder> {

    private Context context;

    private List<EpenEntity> dataList;

    private ClickInterface clickListener;

    public EpenListAdapter(Context context, List<EpenEntity> dataList, ClickInterface clickListener) {
        this.context = context;
        this.dataList = dataList;
        this.clickListener = clickListener;
    }

    /**
     * Only swaps the reference and makes no notify call, so the caller must refresh the adapter
     * afterwards for the list to redraw with the new items.
     */
    public void setDataList(List<EpenEntity> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemEpenBinding binding = ItemEpenBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.tvAddress.setText(dataList.get(position).getDeviceId());
        // Only the first org entry supplies grade and class. The built text opens with a
        // full-width parenthesis but closes with an ASCII one, and the colour span below ends at
        // that ASCII ')'.
        if (!dataList.get(position).getOrgList().isEmpty()) {
            String studentInfo = dataList.get(position).getName() + "（" + dataList.get(position).getOrgList().get(0).getGradeName() + dataList.get(position).getOrgList().get(0).getClassName() + ")";
            String name = String.format(context.getString(R.string.epen_name), studentInfo);
            // Colours the part from just after the first ':' up to the first ')' in #39393B at
            // size 12. Both indices are computed on the formatted string, so they follow whatever
            // the epen_name template adds around studentInfo.
            CommonUtils.INSTANCE.setTextColor(holder.binding.tvName, name, name.indexOf(":") + 1, name.indexOf(")"), Color.parseColor("#39393B"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, false, 12);
            setUpLoadBtn(holder.binding.tvUpload, dataList.get(position).getBindStatus(), dataList.get(position).getConnect(), holder.binding.tvStatus);
        } else {
            // The status line must be hidden here because this branch never calls setUpLoadBtn,
            // which otherwise decides its visibility; a recycled holder could still show a
            // previous row's status.
            holder.binding.tvStatus.setVisibility(View.GONE);
            holder.binding.tvName.setText("请联系老师绑定后再上传");
            holder.binding.tvName.setTextColor(Color.parseColor("#FF7189"));
            //未绑定  按钮置灰
            MaterialShapeDrawable drawable = ShapeExtKt.shapeBackground(context, Color.WHITE, 1.0F, Color.parseColor("#CDD2DD"), 5.0F, 0.0F, 0.0F, 0.0F, 0.0F);
            holder.binding.tvUpload.setBackground(drawable);
            holder.binding.tvUpload.setTextColor(Color.parseColor("#CDD2DD"));
            holder.binding.tvUpload.setText("连接并上传");
        }
        // The listener is set in both branches, so the callback fires for unbound rows too. The
        // position passed is the one captured when the row was bound.
        holder.binding.tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.clickListener(position);
            }
        });

    }

    /**
     * Always applies the blue outline and text first, then lets connect alone choose between the
     * upload label with a visible status line and the connect-and-upload label with the status
     * hidden.
     */
    public void setUpLoadBtn(TextView tvUpload, boolean bindStatus, boolean connect, TextView tvStatus) {
        //绑定  按钮可以点击
        MaterialShapeDrawable drawable = ShapeExtKt.shapeBackground(context, Color.WHITE, 1.0F, Color.parseColor("#5197ff"), 5.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        tvUpload.setBackground(drawable);
        tvUpload.setTextColor(Color.parseColor("#5197ff"));

        //已连接  按钮显示上传
        if (connect) {
            tvUpload.setText("上传");
            tvStatus.setVisibility(View.VISIBLE);
            // Indices 3 to 6 cover 已连接, the three characters after the three-character prefix 状态:,
            // so only the state word is coloured green.
            CommonUtils.INSTANCE.setTextColor(tvStatus, "状态:已连接", 3, 6, Color.parseColor("#40BAA1"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, false, 12);
        } else {
            tvUpload.setText("连接并上传");
            tvStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public interface ClickInterface {
        void clickListener(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ItemEpenBinding binding;

        public ViewHolder(@NonNull ItemEpenBinding itemAnnounceBinding) {
            super(itemAnnounceBinding.getRoot());
            this.binding = itemAnnounceBinding;
        }
    }
}
