/*
 * Html.fromHtml calls handleTag for the opening and closing of each tag it does not handle itself.
 * table and tr tags break the line and reset the row flag, and each td/th opening after the first
 * in a row adds a gap. The row flag is per-instance state, so one handler should serve one parse
 * at a time.
 */
package cn.selmemex.onlineexamstu.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * 题目 HTML 中 Html.fromHtml 不认识的表格标签：每个表格行另起一行，同一行的单元格之间用空格隔开。
 * 其他标签交给 Html 的默认处理（不认识的标签被忽略，文字保留）。
 */
public class HtmlTagHandler implements Html.TagHandler {

    /** 单元格之间的间隔 */
    private static final String CELL_GAP = "    ";

    private final Context mContext;
    /** 当前行是否已有单元格 */
    private boolean mCellInRow;

    public HtmlTagHandler(Context context) {
        mContext = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        String name = tag.toLowerCase();
        if ("table".equals(name) || "tr".equals(name)) {
            // A newline is added only when the text does not already end with one, so "</tr><tr>"
            // yields a single break rather than two.
            if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                output.append('\n');
            }
            mCellInRow = false;
        } else if (("td".equals(name) || "th".equals(name)) && opening) {
            if (mCellInRow) {
                output.append(CELL_GAP);
            }
            mCellInRow = true;
        }
    }
}
