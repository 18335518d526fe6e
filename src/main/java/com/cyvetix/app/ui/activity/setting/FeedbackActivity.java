/*
 * Feedback form. Typing updates a character counter and enables the submit button while text is
 * present. The button sends the trimmed text through FeedbackPresenter, which calls onSubmitResult
 * on success to clear the field and thank the user.
 */
package com.cyvetix.app.ui.activity.setting;

import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;

import contract.FeedbackView;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackView {

    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.et)
    EditText editText;
    @BindView(R.id.btn)
    Button btn;

    public int selectionStart;
    public int selectionEnd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("意见反馈");
        setLeftIconVisible(true);
    }

    @Override
    public void onSubmitResult(boolean sucess) {
        if (sucess) {
            editText.setText("");
            showToast("提交意见成功，感谢您的反馈！");
        }
    }

    @OnTextChanged(value = R.id.et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // The cursor positions are read first so that the character removed below is the one just
        // typed at the cursor.
        selectionStart = editText.getSelectionStart();
        selectionEnd = editText.getSelectionEnd();
        // Deleting from s re-enters this method with the shorter text, and that call updates the
        // counter. Typing a 101st character at the end deletes range 100 to 101, and the
        // re-entered call shows "100/100".
        if (s.length() > 100) {
            s.delete(selectionStart - 1, selectionEnd);
        } else {
            tvNum.setText(s.length() + "/100");
        }
        // Any non-empty text enables the button, including spaces only; onClick trims before
        // sending.
        btn.setEnabled(s.length() > 0);
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    @OnClick({R.id.btn})
    public void onClick() {
        getPresenter().submitFeedback(editText.getText().toString().trim());
    }
}
