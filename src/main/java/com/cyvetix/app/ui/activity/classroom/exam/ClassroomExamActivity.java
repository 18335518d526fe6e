/*
 * Shows a classroom exam, scores the user's answers locally and submits them. start passes the
 * questions and exam info as extras and opens the screen for a result with request code 98. With
 * exam info present the footer is shown and the list takes touches; without it the footer is
 * hidden and touches are blocked. Submitting builds the answer string and score from the list and
 * sends them through the presenter. onSubmitResult then opens the result screen and returns
 * RESULT_OK.
 */
package com.cyvetix.app.ui.activity.classroom.exam;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import examcontract.ClassroomExamView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.ClassroomExamBean;
import com.cyvetix.app.bean.ClassroomExamItemBean;
import com.cyvetix.app.ui.adpater.ClassroomExamAdapter;
import com.cyvetix.app.widget.decoration.DividerItemDecoration2;
import com.cyvetix.app.widget.myview.NoTouchRecyclerView;

import app.util.AppPrefs;
import app.util.LogUtils;
import util.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassroomExamActivity extends BaseActivity<ClassroomExamPresenter> implements ClassroomExamView {

    @BindView(R.id.rootFoot)
    View rootFoot;
    @BindView(R.id.recyclerView)
    NoTouchRecyclerView recyclerView;

    /**
     * correctCount, score and answerText are reset and refilled on every submit, then read again
     * by onSubmitResult.
     */
    public int correctCount; // 答案正确的个数
    public int score; // 答案正确的得分总和
    public String answerText; // 问题的答案
    public List<ClassroomExamItemBean> examItems;
    public ClassroomExamBean.ClassroomExamInfoBean examInfo;
    public ClassroomExamAdapter adapter;

    public static void start(Activity activity, List<ClassroomExamItemBean> list, ClassroomExamBean.ClassroomExamInfoBean examInfo) {
        Intent intent = new Intent(activity, ClassroomExamActivity.class);
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("classroomExamInfoBean", examInfo);
        activity.startActivityForResult(intent,98);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom_exam;
    }

    @Override
    public void initView() {

        setTitle("司机课堂考试");
        setLeftIconVisible(true);

        Intent intent = getIntent();
        // Both extras are read back with getSerializableExtra, so the list and the exam info
        // travel as Serializable objects.
        examItems = (List<ClassroomExamItemBean>) intent.getSerializableExtra("list");
        examInfo = (ClassroomExamBean.ClassroomExamInfoBean) intent.getSerializableExtra("classroomExamInfoBean");
        if (examInfo == null) {
            rootFoot.setVisibility(View.GONE);
            recyclerView.setNoTouchEvent(true);
        } else {
            rootFoot.setVisibility(View.VISIBLE);
            recyclerView.setNoTouchEvent(false);
        }
        recyclerView.setScrollingEnabled(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), R.dimen.list_divider,
                true, true, true, true));

        // The adapter gets true as its third argument exactly when there is no exam info, matching
        // the no-touch state set above.
        adapter = new ClassroomExamAdapter(getContext(), examItems, examInfo == null);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void initData() {

    }

    @Override
    public ClassroomExamPresenter createPresenter() {
        return new ClassroomExamPresenter(this);
    }

    @OnClick({R.id.btnSubmit})
    public void onClick() {
        // 答案文本
        answerText = "";
        correctCount = 0;
        score = 0;
        // Stops at the first unanswered item and reports its 1-based number, so nothing is
        // submitted until every item has an answer.
        for (int i = 0; i < examItems.size(); i++) {
            ClassroomExamItemBean bean = examItems.get(i);
            String ask = bean.getAsk();
            if (StringUtils.isBlank(ask)) {
                showToast("请回答第" + (i + 1) + "题");
                return;
            }
            answerText += (ask + ",");
            // An item counts only when its answer equals getAnswer exactly. For example, answers
            // "A", "B" and "C" against keys "A", "D" and "C", each worth 10, give answerText
            // "A,B,C", score 20 and correctCount 2.
            if (ask.equals(bean.getAnswer())) {
                score = score + bean.getScore();
                correctCount += 1;
            }
        }
        // 去除末尾的逗号
        answerText = answerText.substring(0, answerText.length() - 1);
        LogUtils.logErrorWithTag(getLogTag(), "=answerAsk=" + answerText + ",=answerCorrectScore=" + score + ",=answerCorrectNumber=" + correctCount);

        Map<String, String> map = new HashMap<>();
        // The server gets the uid, the exam id, the summed score as text and the comma-joined
        // answers.
        map.put("uid", AppPrefs.getUid());
        map.put("examInfoId", examInfo.getId());
        map.put("scores", score + "");
        map.put("answers_json", answerText);
        getPresenter().submitExam(map);
    }

    @Override
    public void onSubmitResult(boolean success) {
        if (success) {
            // A pass means the score is at or above the pass score: with a pass score of 60,
            // scores of 60 and 75 pass and 59 fails. The summary text uses the same fields that
            // onClick filled in.
            int max = examInfo.getTotal_score();
            int min = examInfo.getPass_score();
            String content = "本次考试共" + examItems.size() + "题，总分" + max + "分，合格标准"
                    + min + "分。您答对了" + correctCount + "题，获得" + score + "分，";
            boolean isPass; // 是否考试通过
            if (score >= min) {
                isPass = true;
                content += "恭喜您，顺利通过考试";
            } else {
                isPass = false;
                content += "未达到合格标准。请继续努力，再接再厉！";
            }

            // The result screen starts before this one finishes. RESULT_OK tells the caller that
            // opened this screen with code 98 that the exam was submitted.
            ClassroomExamResultActivity.start(this, isPass, content);
            setResult(RESULT_OK);
            finish();
        } else {
            showToast("考试失败，请稍后重试！");
        }
    }
}
