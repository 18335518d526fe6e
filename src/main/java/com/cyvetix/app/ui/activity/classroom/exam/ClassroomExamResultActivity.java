/*
 * Shows the outcome of a submitted classroom exam. The isPass extra picks a pass or fail image and
 * title, and the summary text from ClassroomExamActivity sits beneath them. A close button
 * finishes the screen.
 */
package com.cyvetix.app.ui.activity.classroom.exam;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity;

public class ClassroomExamResultActivity extends SimpleActivity {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSubTitle)
    TextView tvSubTitle;

    /**
     * Started with a plain startActivity, so it returns no result to its caller.
     */
    public static void start(Activity activity, boolean isPass, String content) {
        Intent intent = new Intent(activity, ClassroomExamResultActivity.class);
        intent.putExtra("isPass", isPass);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom_exam_result;
    }

    @Override
    public void initView() {

        setTitle("司机课堂考试结果");
        setLeftIconVisible(true);

        Intent intent = getIntent();
        // A missing isPass extra counts as a fail.
        boolean isPass = intent.getBooleanExtra("isPass", false);
        String content = intent.getStringExtra("content");

        imageView.setImageResource(isPass ? R.mipmap.exam_result_pass : R.mipmap.exam_result_fail);
        tvTitle.setText(isPass ? "合格" : "未合格");
        tvSubTitle.setText(content);
    }


    @Override
    public void initData() {

    }

    @OnClick(R.id.btnClose)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                finish();
                break;
        }
    }
}
