/*
 * Shows exam records as a sectioned list: header rows carry a label, and item rows show subject,
 * title and a formatted creation date. Through setCheckBox the caller decides whether item rows
 * show a check box, and through setSelectList it supplies the records already selected. Each bind
 * restores the check state from that list and then reports user changes to OnItemClickListener.
 * The adapter never adds to or removes from selectList itself.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import cn.selmemex.onlineexamstu.Dao.InfoBean;
import cn.selmemex.onlineexamstu.Dao.MySection;
import cn.selmemex.onlineexamstu.R;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 按日期排列的adapter
 */
public class SectionQuickAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    /**
     * Read on every bind, so a change only affects rows bound afterwards; setCheckBox does not
     * refresh any rows.
     */
    private boolean isCheckBox; // 是否显示checkBox
    /**
     * Records to show as checked; matching uses contains, so it depends on InfoBean equality.
     */
    public List<InfoBean> selectList = new ArrayList<>();
    public OnItemClickListener onItemClickListener;// checkBox释放选中监听

    /**
     * The header layout goes to the base constructor, and the item layout is set separately with
     * setNormalLayout.
     */
    public SectionQuickAdapter(int layoutResId, int sectionHeadResId, OnItemClickListener onItemClickListener) {
        super(sectionHeadResId);
        setNormalLayout(layoutResId);
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectList(List<InfoBean> selectList) {
        this.selectList = selectList;
    }

    public void setCheckBox(boolean checkBox) {
        isCheckBox = checkBox;
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, MySection item) {
        // A header section shows its label text, and any other section passed here hides the
        // header view.
        if (item.isHeader()) {
            helper.getView(R.id.header_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.header_tv, item.getMm());
        } else {
            helper.getView(R.id.header_tv).setVisibility(View.GONE);
        }
    }


    @SuppressLint("SimpleDateFormat")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MySection item) {
        // The pattern gives a four-digit year, a two-digit month and a two-digit day separated by
        // dots, followed by the hour on a 24-hour clock and the minutes.
        helper.setText(R.id.subject_tv, item.getInfoBean().getSubjectName())
                .setText(R.id.title_tv, item.getInfoBean().getExamTitle())
                .setText(R.id.date_tv, new SimpleDateFormat("yyyy.MM.dd HH:mm").format(item.getInfoBean().createDate));
        if (isCheckBox) {
            helper.getView(R.id.checkbox).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.checkbox).setVisibility(View.GONE);
        }
        // 复用的条目先移除旧监听，避免设置选中状态时回调上一条数据
        ((CheckBox) helper.getView(R.id.checkbox)).setOnCheckedChangeListener(null);
        // An empty list leaves every box unchecked; otherwise a row is checked only when its
        // record is in selectList.
        if (selectList.isEmpty()) {
            ((CheckBox) helper.getView(R.id.checkbox)).setChecked(false);
        } else {
            if (selectList.contains(item.getInfoBean())) {
                ((CheckBox) helper.getView(R.id.checkbox)).setChecked(true);
            } else {
                ((CheckBox) helper.getView(R.id.checkbox)).setChecked(false);
            }
        }
        ((CheckBox) helper.getView(R.id.checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Reports the new state along with this row's record; onItemClickListener must be
                // non-null by the time the box changes.
                if (b) {
                    onItemClickListener.check(item.getInfoBean());
                } else {
                    onItemClickListener.uncheck(item.getInfoBean());
                }
            }
        });

    }

    public interface OnItemClickListener {
        void check(InfoBean infoBean);
        void uncheck(InfoBean infoBean);
    }
}
