/*
 * Renders asked questions as chat-style rows, or a single placeholder row when the question list
 * is empty. Binding checks each question's id against a separately supplied withdrawal list. It
 * then shows either a withdrawal notice or the asker's name, time and text. Any attached images go
 * into a nested grid, and tapping one opens a full-screen preview starting at that image. Both the
 * row count and the view type come from whether the data list is empty, so the two checks must
 * stay in step.
 */
package cn.selmemex.onlineexamstu.pano;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.pano.databean.AskACallBackEntitiy;
import cn.selmemex.onlineexamstu.pano.databean.NoticeMediaInfoDTO;
import cn.selmemex.onlineexamstu.pano.databean.OnQuestionListBean;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AskAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OnQuestionListBean> dataList;
    /**
     * Reassigned on every bind that has media, so it only refers to the image adapter of the most
     * recently bound row.
     */
    private AskImageAdapter adapter;
    //标签为空类型
    private final int VIEW_EMPTY = 0;
    private final int VIEW_TYPE = 1;

    /**
     * A question whose id matches an entry here is shown as withdrawn. The list starts empty so
     * binding works before any list is supplied.
     */
    private List<AskACallBackEntitiy> askCallBackList = new ArrayList<>();

    public AskAdapter(Context context, List<OnQuestionListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Replaces the list reference without notifying the view. Rows already on screen keep their
     * old state until the caller refreshes the adapter.
     */
    public void setAskCallBackList(List<AskACallBackEntitiy> askCallBackList) {
        this.askCallBackList = askCallBackList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Only the two types that getItemViewType returns reach this switch; any other value
        // yields null.
        switch (i) {
            case VIEW_TYPE:
                return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ask_msg, viewGroup, false));
            case VIEW_EMPTY:
                return new EmptyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_no_ask, viewGroup, false));

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The placeholder row has static content, so only the normal type is bound.
        int itemViewType = getItemViewType(i);
        if (itemViewType == VIEW_TYPE) {
            boolean isContainsId = false;
            String withDrawName = "";
            // A linear search that stops at the first match, so with duplicate ids the earliest
            // entry's name is shown.
            for (AskACallBackEntitiy askCallBack : askCallBackList) {
                if (askCallBack.getId().equals(dataList.get(i).getId())) {
                    withDrawName = askCallBack.getName();
                    isContainsId = true;
                    break;
                }
            }

            if (isContainsId) {
                //撤回的情况
                ((ViewHolder) viewHolder).item_rel.setVisibility(View.GONE);
                ((ViewHolder) viewHolder).withdraw_rel.setVisibility(View.VISIBLE);
                ((ViewHolder) viewHolder).withdraw_tv.setText(withDrawName + "撤回了一条记录");
            } else {
                ((ViewHolder) viewHolder).item_rel.setVisibility(View.VISIBLE);
                ((ViewHolder) viewHolder).withdraw_rel.setVisibility(View.GONE);
                ((ViewHolder) viewHolder).name_tv.setText(dataList.get(i).getAskUname());
                ((ViewHolder) viewHolder).time_tv.setText(TimeUtils.millis2String(dataList.get(i).getCreateDatetime(), "HH:mm:ss"));
                //问题
                if (dataList.get(i).getAskContent().isEmpty()) {
                    ((ViewHolder) viewHolder).msg_tv.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) viewHolder).msg_tv.setVisibility(View.VISIBLE);
                    ((ViewHolder) viewHolder).msg_tv.setText(dataList.get(i).getAskContent());
                }
            }

            // This block runs for withdrawn rows too, so the image grid's visibility is set on
            // every normal row, including recycled ones.
            if (!dataList.get(i).getAskMediaInfo().isEmpty()) {
                ((ViewHolder) viewHolder).recyclerView.setVisibility(View.VISIBLE);
                // The column count equals the image count, capped at three. For example, 2 images
                // give 2 columns, and 5 images give 3 columns wrapping into 2 rows.
                adapter = new AskImageAdapter(context, dataList.get(i).getAskMediaInfo());
                //最多3列
                if (dataList.get(i).getAskMediaInfo().size() < 4) {
                    ((ViewHolder) viewHolder).recyclerView.setLayoutManager(new GridLayoutManager(context, dataList.get(i).getAskMediaInfo().size()));
                } else {
                    ((ViewHolder) viewHolder).recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                }
                ((ViewHolder) viewHolder).recyclerView.setAdapter(adapter);

                // The callback returns the whole media list, mapped to URLs in order, so
                // childPosition indexes the same image in the preview.
                adapter.setOnClickListener(new AskImageAdapter.OnClickListener() {
                    @Override
                    public void imgUrl(int childPosition, List<NoticeMediaInfoDTO> dataList) {
                        List<String> list = new ArrayList<>();
                        dataList.forEach(data -> {
                            list.add(data.getUrl());
                        });
                        ImagePreview.getInstance()
                                .setContext(context)

                                // 设置从第几张开始看（索引从0开始）
                                .setIndex(childPosition)
                                // 设置图片网址数据源
                                .setImageList(list)
                                .setShowDownButton(true)        // 显示下载按钮
                                .setDownIconResId(R.mipmap.download)   // 下载按钮的 icon
                                .start();
                    }
                });
            } else {
                ((ViewHolder) viewHolder).recyclerView.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public int getItemCount() {

        // An empty list still reports one row so the placeholder layout has a slot; with 4
        // questions it reports 4.
        if (dataList.size() == 0) {
            return 1;
        } else {
            return dataList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {//根据传递过来的List返回类型，因为不同类型的显示的视图类型展示也不同；
        // Every position gets the same type, decided only by whether the list is empty.
        if (dataList.isEmpty()) {
            return VIEW_EMPTY;
        } else {
            return VIEW_TYPE;
        }
    }


    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the normal row's views. Binding toggles item_rel and withdraw_rel so exactly one is
     * visible, which matters because recycled holders keep their previous visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {//正常数据显示，在这里实例化

        TextView name_tv, time_tv, msg_tv, withdraw_tv;
        RecyclerView recyclerView;
        LinearLayout withdraw_rel;
        RelativeLayout item_rel;

        public ViewHolder(View view) {
            super(view);
            name_tv = view.findViewById(R.id.name_tv);
            time_tv = view.findViewById(R.id.time_tv);
            msg_tv = view.findViewById(R.id.msg_tv);
            recyclerView = view.findViewById(R.id.recycler);
            withdraw_rel = view.findViewById(R.id.withdraw_rel);
            withdraw_tv = view.findViewById(R.id.withdraw_tv);
            item_rel = view.findViewById(R.id.item_rel);
        }
    }

    /**
     * Formats epoch milliseconds as HH:mm:ss in the device's default time zone and returns an
     * empty string for null. For example, 0 ms in a UTC zone gives "00:00:00".
     */
    public static String getDataTime(Long millSeconds) {
        String ceTime;
        String cenTime;
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        if (millSeconds != null) {
            ceTime = formatter.format(new Date(millSeconds));
            cenTime = ceTime;
        } else {
            cenTime = "";
        }
        return cenTime;

    }
}
