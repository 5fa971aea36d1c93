/*
 * Shows notices from a list one at a time in a popup that the back key cannot close, starting at
 * curPos and ending at lastPos. The constructor copies the list into the dialog's own list.
 * onCreate inflates the layout, binds the views through ButterKnife, caps the height and renders
 * the current notice through resetView. Each tap on the next button advances curPos and re-renders
 * until it passes lastPos, then dismisses. Tapping a picture opens GalleryActivity on that
 * notice's images.
 */
package cn.selmemex.onlineexamstu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.forward.androids.utils.Util;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.activity.BaseActivity;
import cn.selmemex.onlineexamstu.activity.GalleryActivity;
import cn.selmemex.onlineexamstu.activity.VoteCommPicAdapter;
import cn.selmemex.onlineexamstu.entity.NewestnoticeBean;
import cn.selmemex.onlineexamstu.entity.UploadFileInfo;
import cn.selmemex.onlineexamstu.ui.view.SubGridView;
import cn.selmemex.onlineexamstu.utils.DateUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NoticeDetailDialog extends Dialog {

    private static final String TAG = NoticeDetailDialog.class.getSimpleName();
    private Context context;
    /**
     * Index of the notice on screen. The next button advances it and resetView reads it, so it
     * must point into noticeList for anything to render.
     */
    int curPos = 0;
    /**
     * Index of the last notice to show. When curPos equals it, the button reads 我知道了 ("Got it")
     * instead of 下一条 ("Next").
     */
    int lastPos = 0;
    private List<NewestnoticeBean> noticeList = new ArrayList<>();

    @BindView(R.id.notice_title_tv)
    TextView noticeTitleTv;
    @BindView(R.id.notice_time_tv)
    TextView noticeTimeTv;
    @BindView(R.id.notice_content_tv)
    TextView noticeContentTv;
    @BindView(R.id.pic_gv)
    SubGridView picGv;
    @BindView(R.id.next_tv)
    TextView nextTv;

    public NoticeDetailDialog(Context context, int theme, int curPos, int lastPos, List<NewestnoticeBean> noticeList) {
        super(context, theme);
        this.context = context;
        this.curPos = curPos;
        this.lastPos = lastPos;
        // Copies the entries into this dialog's own list. A null or empty argument leaves it
        // empty, and resetView then renders nothing.
        if (null == noticeList)
            this.noticeList = new ArrayList<>();
        this.noticeList.clear();
        if (null != noticeList && noticeList.size() > 0) {
            this.noticeList.addAll(noticeList);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(getContext(), R.layout.dialog_notice_detail, null);

        requestWindowFeature(Window.FEATURE_NO_TITLE);//此句要在setContentView之前
        setContentView(view);
        ButterKnife.bind(this);
        // The back key can't close the dialog. Only the close icon, or advancing past lastPos,
        // dismisses it.
        setCancelable(false);
        setDialogSize(view);
        resetView();
    }


    @OnClick({R.id.close_iv, R.id.next_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.next_tv:
                // Example: curPos 0 and lastPos 2 show three notices. The third click makes curPos
                // 3, which exceeds lastPos, so the dialog dismisses.
                curPos++;
                if (curPos <= lastPos) {
                    resetView();
                } else {
                    dismiss();
                }

                break;
        }
    }


    /**
     * Fills the title, time, content and picture grid from noticeList.get(curPos). If the list is
     * empty or curPos is outside 0..size-1, the views keep whatever they showed before.
     */
    private void resetView() {
        if (null != noticeList && noticeList.size() > 0) {
            int count = noticeList.size();
            if (curPos >= 0 && curPos < count) {
                if (curPos == lastPos) {
                    nextTv.setText("我知道了");
                } else {
                    nextTv.setText("下一条");
                }

                final NewestnoticeBean noticeBean = noticeList.get(curPos);
                // Numbers notices counting down from the list size. With 5 notices, index 0 is
                // titled 公告5 and index 4 is titled 公告1.
                noticeTitleTv.setText("公告" + (count - curPos));
                // Parses publishdate as yyyy-MM-dd HH:mm:ss and re-formats it with dots and
                // without seconds, as yyyy.MM.dd HH:mm.
                noticeTimeTv.setText(DateUtil.dateToString(DateUtil.StrToDate(noticeBean.getPublishdate(),
                        "yyyy-MM-dd HH:mm:ss"), new SimpleDateFormat("yyyy.MM.dd HH:mm")));
                // Empty or null content hides the text view so it takes no space.
                if (TextUtils.isEmpty(noticeBean.getContent())) {
                    noticeContentTv.setVisibility(View.GONE);
                } else {
                    noticeContentTv.setVisibility(View.VISIBLE);
                    noticeContentTv.setText(noticeBean.getContent());
                }
                if (null != noticeBean.getPicurllist() && noticeBean.getPicurllist().size() > 0) {
                    picGv.setVisibility(View.VISIBLE);
                    // Exactly four pictures are laid out as a 2x2 grid; any other count uses three
                    // columns.
                    if (noticeBean.getPicurllist().size() == 4) {
                        picGv.setNumColumns(2);
                    } else {
                        picGv.setNumColumns(3);
                    }
                    // Wraps each URL in an UploadFileInfo because both the adapter and the gallery
                    // conversion take that type. The cast assumes the list holds strings.
                    final List<UploadFileInfo> picList = new ArrayList<>();
                    int count0 = noticeBean.getPicurllist().size();
                    for (int i = 0; i < count0; i++) {
                        UploadFileInfo info = new UploadFileInfo();
                        info.setOssfileurl((String) noticeBean.getPicurllist().get(i));
                        picList.add(info);
                    }
                    // The cast requires the dialog's context to be a BaseActivity; any other
                    // context throws ClassCastException here.
                    VoteCommPicAdapter mAdapter = new VoteCommPicAdapter((BaseActivity) context, picList, false, null);
                    picGv.setAdapter(mAdapter);
                    picGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ArrayList imageList = new ArrayList();
                            if (picList != null && picList.size() > 0) {
                                for (UploadFileInfo info : picList) {
                                    imageList.add(UploadFileInfo.toImageItem(info));
                                }
                            }
                            // A tap whose index equals the image count only logs and opens
                            // nothing.
                            if (position == imageList.size()) {
                                Log.i("ddddddd", "----------");
                            } else {
                                Intent intent = new Intent(context, GalleryActivity.class);
                                Bundle bundle = new Bundle();
                                // The gallery receives every image, with the tapped index stored
                                // under the key ID.
                                bundle.putSerializable("selected_pic", imageList);
                                bundle.putString("position", "1");
                                bundle.putInt("ID", position);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }
                    });

                } else {
                    picGv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Limits the content to 410dp tall. Whenever a layout pass leaves the view taller than that,
     * it is given FrameLayout params of 345dp by 410dp. The height then equals the cap, so the
     * check fails on the next pass and the resize is not repeated. Content shorter than 410dp
     * keeps its own size.
     */
    private void setDialogSize(final View mView) {
        mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int heightNow = v.getHeight();
                int needHeight = Util.dp2px(NoticeDetailDialog.this.context, 410);
                Logger.d(TAG, "onLayoutChange", "heightNow=" + heightNow + ", needHeight=" + needHeight);
                if (heightNow > needHeight) {
                    FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(Util.dp2px(getContext(), 345), needHeight);
                    mView.setLayoutParams(mLayoutParams);
                }
            }
        });
    }
}
