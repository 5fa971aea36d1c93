package cn.selmemex.onlineexamstu.ui.adapter.exammark;

import android.text.TextUtils;

import cn.selmemex.onlineexamstu.entity.StuQuestionInfoBean;
import cn.selmemex.onlineexamstu.entity.StuQuestionInfoItemBean;

import java.util.List;

/**
 * The items of one student's question groups laid out flat, as the marking lists show them: the
 * items of group 0 first, then those of group 1, and so on; a group without items takes no
 * position. This is the order in which the marking screen finds an item from a list position
 * (CustomUtil.getQuestIndex). Shared by the marking adapters of this package.
 */
final class StuQuestItems {

    private StuQuestItems() {
    }

    /**
     * Number of flat positions: all items of all groups.
     */
    static int count(List<StuQuestionInfoBean> groups) {
        int count = 0;
        for (StuQuestionInfoBean group : groups) {
            count += itemCount(group);
        }
        return count;
    }

    /**
     * The item at a flat position.
     */
    static StuQuestionInfoItemBean itemAt(List<StuQuestionInfoBean> groups, int position) {
        int[] index = locate(groups, position);
        return groups.get(index[0]).getItemInfoList().get(index[1]);
    }

    /**
     * The name of a flat position: the question number, followed by the item number in brackets
     * when the question has several items, for example "12" or "12(2)".
     */
    static String label(List<StuQuestionInfoBean> groups, int position) {
        int[] index = locate(groups, position);
        StuQuestionInfoBean group = groups.get(index[0]);
        if (itemCount(group) > 1) {
            return group.getTotalSequence() + "(" + (index[1] + 1) + ")";
        }
        return String.valueOf(group.getTotalSequence());
    }

    /**
     * Whether a mark score means "not marked yet": empty or "-1".
     */
    static boolean isUnmarked(String markScore) {
        return TextUtils.isEmpty(markScore) || "-1".equals(markScore);
    }

    /**
     * A score as shown: whole numbers without ".0" ("3.0" gives "3"), others as they are ("2.5").
     */
    static String formatScore(String score) {
        try {
            float value = Float.parseFloat(score);
            if (value == (int) value) {
                return String.valueOf((int) value);
            }
            return String.valueOf(value);
        } catch (NumberFormatException | NullPointerException e) {
            return score;
        }
    }

    /**
     * [group index, item index in the group] of a flat position.
     */
    private static int[] locate(List<StuQuestionInfoBean> groups, int position) {
        int rest = position;
        for (int group = 0; group < groups.size(); group++) {
            int size = itemCount(groups.get(group));
            if (rest < size) {
                return new int[]{group, rest};
            }
            rest -= size;
        }
        throw new IndexOutOfBoundsException("position " + position + ", count " + count(groups));
    }

    private static int itemCount(StuQuestionInfoBean group) {
        if (group == null || group.getItemInfoList() == null) {
            return 0;
        }
        return group.getItemInfoList().size();
    }
}
