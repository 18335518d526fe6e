/*
 * Builds each question row by hand: a numbered title with its score, then one TextView per option,
 * created anew on every bind and coloured by getOptionColorResId. In exam mode a tap on an option
 * writes its letter into the item and rebinds that row, which rebuilds the options with new
 * colours. In answer mode taps are not wired, and tv_answer shows the correct answer and the
 * chosen one.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.ClassroomExamItemBean;

import java.util.List;

/**
 * Exam questions, each with its options lettered A, B, C… in order. In exam mode a tap on an
 * option stores its letter as the item's ask. In answer mode (a finished exam looked at again)
 * nothing can be chosen: the right option is shown in green, a wrong choice in red, and a line
 * under the options gives both answers.
 */
public class ClassroomExamAdapter extends BaseRecyclerAdapter<ClassroomExamItemBean> {

    /**
     * Fixed for the adapter's whole life; it decides whether taps are wired and which colour
     * scheme getOptionColorResId uses.
     */
    private final boolean showAnswer;

    public ClassroomExamAdapter(Context context, List<ClassroomExamItemBean> data, boolean showAnswer) {
        super(context, data);
        this.showAnswer = showAnswer;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_classroom_exam;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, final int position, final ClassroomExamItemBean item) {
        // 题号、题目和分值
        holder.setText(R.id.tv_title, (position + 1) + "、" + item.getTitle() + "（" + item.getScore() + "分）");

        LinearLayout options = holder.getView(R.id.ll_options);
        // Rows are recycled, so the options left from the previous item are removed before new
        // ones are added.
        options.removeAllViews();
        List<String> optionList = item.getOptions();
        if (optionList != null) {
            for (int i = 0; i < optionList.size(); i++) {
                // Letters follow list order: index 0 gives A and index 2 gives C. The same letter
                // is what gets stored and then compared with ask and answer.
                final String letter = String.valueOf((char) ('A' + i));
                TextView option = new TextView(getContext());
                option.setText(letter + ". " + optionList.get(i));
                option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                int padding = getContext().getResources().getDimensionPixelSize(R.dimen.dp8);
                option.setPadding(0, padding, 0, padding);
                option.setTextColor(ContextCompat.getColor(getContext(), getOptionColorResId(item, letter)));
                if (!showAnswer) {
                    option.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.setAsk(letter);
                            // The adapter position is offset by the header count. With one header,
                            // the third question (position 2) refreshes adapter row 3.
                            notifyItemChanged(position + headerViews.size());
                        }
                    });
                }
                options.addView(option);
            }
        }

        if (showAnswer) {
            holder.setVisibility(R.id.tv_answer, View.VISIBLE);
            // A null or empty ask is shown as not answered.
            String ask = TextUtils.isEmpty(item.getAsk()) ? "未作答" : item.getAsk();
            holder.setText(R.id.tv_answer, "正确答案：" + item.getAnswer() + "    您的答案：" + ask);
        } else {
            holder.setVisibility(R.id.tv_answer, View.GONE);
        }
    }

    private int getOptionColorResId(ClassroomExamItemBean item, String letter) {
        boolean chosen = letter.equals(item.getAsk());
        if (showAnswer) {
            // The correct option is green whether or not it was chosen. Otherwise a chosen option
            // is red, and the rest keep the default text colour.
            if (letter.equals(item.getAnswer())) {
                return R.color.color_4BB519;
            }
            return chosen ? R.color.color_f5462c : R.color.color_333333;
        }
        return chosen ? R.color.orange_middle : R.color.color_333333;
    }
}
