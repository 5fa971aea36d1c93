/*
 * Shows chat messages with three row kinds. A muted notice appears when the chat switch string
 * contains "0", a placeholder when there are no messages, and otherwise one message row per entry.
 * getItemCount reports at least one row so the muted or empty layout always has a slot. Revoked
 * messages swap the message body for a notice naming the sender.
 */
package cn.selmemex.onlineexamstu.pano;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.pano.databean.DismissEntity;

import java.util.List;

public class DismissAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<DismissEntity> dataList;
    private static final int VIEW_PROHIBIT_VIEW = 0;
    private static final int NO_DATA_VIEW = 1;
    private static final int DATA_VIEW = 2;
    /**
     * Must be non-null, since getItemViewType calls contains on it. Any value containing "0", such
     * as "10", selects the muted view.
     */
    private String switch_chat;

    public DismissAdapter(Context context, List<DismissEntity> dataList, String switch_chat) {
        this.context = context;
        this.dataList = dataList;
        this.switch_chat = switch_chat;
    }

    /**
     * Replaces the switch value without notifying the view, so rows change type only after the
     * caller refreshes the adapter.
     */
    public void setType(String switch_chat) {
        this.switch_chat = switch_chat;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_PROHIBIT_VIEW:
                return new ForbidViewHolder(LayoutInflater.from(context).inflate(R.layout.item_forbit, parent, false));
            case NO_DATA_VIEW:
                return new NoDateViewHolder(LayoutInflater.from(context).inflate(R.layout.item_no_data_discuss, parent, false));
            case DATA_VIEW:
                return new DateViewHolder(LayoutInflater.from(context).inflate(R.layout.item_living_msg, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // Muted and placeholder rows have fixed content, so only message rows are bound.
        if (itemViewType == DATA_VIEW) {
            //是否是撤回的消息
            if ("CHAT_REVOKE".equals(dataList.get(position).getType())) {
                //撤回的情况
                ((DateViewHolder) holder).item_rel.setVisibility(View.GONE);
                ((DateViewHolder) holder).withdraw_rel.setVisibility(View.VISIBLE);
                ((DateViewHolder) holder).withdraw_tv.setText(dataList.get(position).getSendUname()+"撤回了一条记录");
            } else {
                ((DateViewHolder) holder).item_rel.setVisibility(View.VISIBLE);
                ((DateViewHolder) holder).withdraw_rel.setVisibility(View.GONE);
                ((DateViewHolder) holder).name_tv.setText(dataList.get(position).getSendUname());
                ((DateViewHolder) holder).time_tv.setText(dataList.get(position).getTime());
                ((DateViewHolder) holder).msg_tv.setText(dataList.get(position).getData().getContent());
                // TextUtils.isEmpty treats null and "" alike, so both hide the extra line.
                // Visibility is set in both branches because recycled rows keep their previous
                // state.
                if (TextUtils.isEmpty(dataList.get(position).getSendExtra())){
                    ((DateViewHolder) holder).school_tv.setVisibility(View.GONE);
                }else {
                    ((DateViewHolder) holder).school_tv.setVisibility(View.VISIBLE);
                    ((DateViewHolder) holder).school_tv.setText(dataList.get(position).getSendExtra());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always at least one row. With the switch muted and 5 messages there are 5 muted rows;
        // with no messages there is one.
        if (dataList.size() == 0) {
            return 1;
        } else {
            return dataList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The muted check comes first, so a muted chat with no messages shows the muted view
        // rather than the placeholder.
        if (switch_chat.contains("0")) {
            return VIEW_PROHIBIT_VIEW;
        } else if (dataList.isEmpty()) {
            return NO_DATA_VIEW;
        } else {
            return DATA_VIEW;
        }
    }

    /**
     * Binding toggles item_rel and withdraw_rel so exactly one is visible, since a recycled holder
     * keeps its previous message's visibility.
     */
    public static class DateViewHolder extends RecyclerView.ViewHolder {//正常数据显示，在这里实例化

        TextView name_tv, time_tv, school_tv, msg_tv, withdraw_tv;
        LinearLayout withdraw_rel;
        RelativeLayout item_rel;

        public DateViewHolder(View view) {
            super(view);
            name_tv = view.findViewById(R.id.name_tv);
            time_tv = view.findViewById(R.id.time_tv);
            msg_tv = view.findViewById(R.id.msg_tv);
            school_tv = view.findViewById(R.id.school_tv);
            item_rel = view.findViewById(R.id.item_rel);
            withdraw_rel = view.findViewById(R.id.withdraw_rel);
            withdraw_tv = view.findViewById(R.id.withdraw_tv);
        }
    }

    public static class NoDateViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public NoDateViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.tv);
        }
    }

    //禁言
    public static class ForbidViewHolder extends RecyclerView.ViewHolder {
        TextView forbit_tv;

        public ForbidViewHolder(View view) {
            super(view);
            forbit_tv = view.findViewById(R.id.forbid_tv);
        }
    }
}
