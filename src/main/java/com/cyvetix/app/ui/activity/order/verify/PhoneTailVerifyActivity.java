/*
 * Asks the driver to type the passenger's phone tail and compares it with the tail the caller
 * passed in. A match sets RESULT_OK and closes the page; anything else shows a toast and keeps the
 * page open. startForResult puts the expected tail in the "phone_tail" extra and starts the page
 * under REQUEST_CODE. initView reads the tail back and limits the input to that many characters.
 */
package com.cyvetix.app.ui.activity.order.verify;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity;
import com.hjq.toast.ToastUtils;

import util.StringUtils;

/**
 * 乘客手机尾号验证：司机输入乘客手机尾号，与订单的尾号一致时以 RESULT_OK 返回（请求码 102），
 * 调用方随后继续进入下一状态。直接返回则为取消。
 */
public class PhoneTailVerifyActivity extends SimpleActivity {

    public static final int REQUEST_CODE = 102;

    @BindView(R.id.et_phone_tail)
    EditText etPhoneTail;

    public String phoneTail;

    /**
     * Same as startForResult: the page always starts for a result under REQUEST_CODE.
     */
    public static void start(Activity activity, String phoneTail) {
        startForResult(activity, phoneTail);
    }

    public static void startForResult(Activity activity, String phoneTail) {
        Intent intent = new Intent(activity, PhoneTailVerifyActivity.class);
        intent.putExtra("phone_tail", phoneTail);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_tail_verify;
    }

    @Override
    public void initView() {
        setTitle("验证乘客手机尾号");
        setLeftIconVisible(true);
        phoneTail = getIntent().getStringExtra("phone_tail");
        // Example: an expected tail of "1234" caps the input at 4 characters. With no tail, the
        // field has no length limit.
        if (!StringUtils.isEmpty(phoneTail)) {
            etPhoneTail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(phoneTail.length())});
        }
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.btn_verify)
    public void onClickVerify() {
        // After trimming spaces, the input must equal the tail exactly. If no tail was passed,
        // phoneTail is null and no input matches, so the page can only be left with back, which
        // sets no RESULT_OK.
        String input = etPhoneTail.getText().toString().trim();
        if (StringUtils.isEmpty(input)) {
            ToastUtils.show("请输入乘客手机尾号");
            return;
        }
        if (!input.equals(phoneTail)) {
            ToastUtils.show("手机尾号不正确，请重新输入");
            return;
        }
        setResult(RESULT_OK);
        finish();
    }
}
