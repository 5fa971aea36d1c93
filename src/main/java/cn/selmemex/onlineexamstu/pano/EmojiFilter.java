package cn.selmemex.onlineexamstu.pano;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 输入过滤：装到输入框上后，输入或粘贴的表情符号被去掉，其余文字照常输入，总长度不超过
 * maxLength 个字符。
 */
public class EmojiFilter implements InputFilter {

    private static final String TAG = "EmojiFilter";

    /**
     * Installs the filter, together with the length limit, on the input box (replacing its
     * filters).
     */
    public EmojiFilter(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{this, new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        boolean removed = false;
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(source, i);
            int count = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                removed = true;
            } else {
                kept.append(source, i, i + count);
            }
            i += count;
        }
        // null keeps the input as typed.
        return removed ? kept : null;
    }

    /**
     * Pictographs, emoticons and flags (U+1F000–U+1FAFF), the symbol and dingbat blocks
     * (U+2600–U+27BF), and the joiners that build emoji sequences: zero-width joiner, the emoji
     * variation selector, the keycap mark and tag characters.
     */
    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || codePoint == 0x200D
                || codePoint == 0xFE0F
                || codePoint == 0x20E3
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F);
    }
}
