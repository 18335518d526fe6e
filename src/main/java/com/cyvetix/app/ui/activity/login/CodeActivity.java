/*
 * Screen for entering an SMS verification code, either to verify a new device (type 0) or to
 * continue to password setup (other types). initView reads the type, resolves the phone and the
 * uid/token, and wires code entry to CodePresenter. initData then asks the presenter to send a
 * code. After a successful send, onCodeSent starts the presenter's countdown, which drives
 * updateCountdown every second. A completed code triggers bindDevice or verifyCode, and their
 * callbacks lead to MainActivity or PasswordActivity.
 */
package com.cyvetix.app.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.ui.activity.main.MainActivity;
import com.cyvetix.app.widget.CheckBoxImageView;
import com.cyvetix.app.widget.myview.VerifyCodeView;

import app.util.AppPrefs;
import app.util.LogUtils;
import util.StringUtils;
import app.util.TimeUtils;

import app.span.CenteredImageSpan;

import app.login.CodeView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证码主界面
 */
public class CodeActivity extends BaseActivity<CodePresenter> implements CodeView {

    @BindView(R.id.tv_get)
    TextView tvGet;
    @BindView(R.id.vcv_code)
    VerifyCodeView vcvCode;
    @BindView(R.id.check_root)
    View checkRoot;//协议和复选框父布局
    @BindView(R.id.check_box_code)
    CheckBoxImageView checkBox;
    @BindView(R.id.tv_agree_tip)
    TextView tvAgreeTip;
    //发送成功，提示只能出现1次
    public boolean needsTip = true;
    @BindString(R.string.text_get_code)
    String strGet;
    /**
     * Overwritten to 120 in initView; the same value is passed to startCountdown and used by
     * updateCountdown.
     */
    public int countdownSeconds = 60;

    public String phone;
    public String uid;
    public String token;
    public String title;

    public int type;

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, CodeActivity.class);
        intent.putExtra("type", type);

        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_code;
    }

    @Override
    public void initData() {
        // presenter 发送验证码
        getPresenter().sendCode(type, phone);
    }

    @Override
    public void initView() {
        phone = AppPrefs.getPhone();
        // A missing "type" extra defaults to 1, the plain code-verification flow.
        type = getIntent().getIntExtra("type", 1);
        //倒计时120秒
        countdownSeconds = 120;
        if (type == 0) {//0
            title = getContext().getResources().getString(R.string.text_device_verify);
            if (getIntent().hasExtra("uid")) {
                uid = getIntent().getStringExtra("uid");
                token = getIntent().getStringExtra("token");
            } else {
                uid = AppPrefs.getUid();
                token = AppPrefs.getId();
                // The values are copied into the intent so that later reads of this intent still
                // find them, because the saved copies are cleared just below.
                getIntent().putExtra("uid", uid);
                getIntent().putExtra("token", token);
            }
            //清空已保存的uid和id，绑定成功后再写回
            AppPrefs.setUid("");
            AppPrefs.setId("");
            //显示
            checkRoot.setVisibility(View.VISIBLE);
        } else {
            title = getContext().getResources().getString(R.string.text_get_code);
            checkRoot.setVisibility(View.GONE);
        }
        setTitle(title);
        setAgreementSpan();
        //输入后检测验证码有效性
        vcvCode.setOnInputCompleteListener(new VerifyCodeView.OnInputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                LogUtils.logErrorWithTag(getLogTag(), "----onInputComplete");
                //新设备登录，校验后绑定设备
                if (type == 0) {
                    // The checkbox state is sent as the request's is_default flag.
                    getPresenter().bindDevice(uid, phone, code, checkBox.isChecked());
                } else {
                    //验证验证码，跳转密码设置页面
                    getPresenter().verifyCode(phone, code);
                }
            }
        });
    }

    /**
     * 倒计时
     */
    @Override
    public void updateCountdown(long seconds) {
        // The countdown emits 0 through countdownSeconds - 1. With 120, tick 0 shows "119秒", and
        // the last tick, 119, gives 0, which restores the button text and re-enables it.
        int secondsLeft = (int) (countdownSeconds - seconds - 1);
        if (secondsLeft == 0) {
            tvGet.setText(strGet);
            tvGet.setEnabled(true);
        } else {
            tvGet.setText(secondsLeft + "秒");
            tvGet.setEnabled(false);
        }
    }

    /**
     * 验证码发送成功后，启动计时器
     */
    @Override
    public void onCodeSent(String code) {
        if (needsTip) {
            // 标题中显示短信提示
            showSmsTip();
            needsTip = false;
        }
        //开始倒计时
        getPresenter().startCountdown(countdownSeconds);
    }

    public final void showSmsTip() {
        // The first line keeps the title. Everything after the newline is the tip, which is shrunk
        // to sp_14 by the span starting at title.length().
        StringBuffer buffer = new StringBuffer(title);
        buffer.append("\n");
        if (type == 0) {
            //Login
            buffer.append("系统检测到您的账号在新设备上登录，为保障账户安全已向您的注册手机号码");
            // For new-device login only a masked phone number is shown.
            buffer.append(StringUtils.maskPhone(phone));
            buffer.append("发送验证码，请完成验证");
        } else {
            //消息盒子，忘记密码等
            buffer.append("验证码已发送到您的手机，请完成验证");
        }
        SpannableString spannableTitle = new SpannableString(buffer);
        spannableTitle.setSpan(
                //得到尺寸数据(px值)
                new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_14)),
                title.length(),
                buffer.length(),//这里只设置后面的文字
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        setTitle(spannableTitle);
    }

    @Override
    public CodePresenter createPresenter() {
        return new CodePresenter(this);
    }

    /**
     * 设置协议提示，在文字前加星号图标
     */
    public final void setAgreementSpan() {
        String star = "★";
        // Every "★" in the combined text, including the one prepended here, is replaced by the
        // star icon span. The bottom offset is _3dp pixels.
        String tip = star + tvAgreeTip.getText().toString();
        SpannableString spannableString = new SpannableString(tip);//★同意*协议*和*协议*
        Drawable drawable = getContext().getDrawable(R.mipmap.icon_blue_star_small);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        int bottom = getContext().getResources().getDimensionPixelOffset(R.dimen._3dp);
        Pattern spaceMatchPattern = Pattern.compile(star);
        Matcher longSpaceMatcher = spaceMatchPattern.matcher(tip);
        while (longSpaceMatcher.find()) {
            spannableString.setSpan(
                    new CenteredImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM, bottom),
                    //start
                    longSpaceMatcher.start(),
                    //end
                    longSpaceMatcher.end(),
                    //flags
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        tvAgreeTip.setText(spannableString);
    }

    @Override
    public void onVerifyCodeSuccess(boolean status) {
        //验证码校验成功
        PasswordActivity.start(this, type);
        // This screen is finished so that back navigation from the password screen skips it.
        finish();
    }

    @OnClick(R.id.tv_get)
    public void onClick() {
        // A resend reuses the same type and phone as the first send in initData.
        getPresenter().sendCode(type, phone);
    }

    @Override
    public void onBindSuccess(boolean status) {
        // The uid and token cleared in initView are written back only here, after a successful
        // bind, together with the login date.
        AppPrefs.setLoginTime(TimeUtils.format("yyyy-MM-dd"));
        AppPrefs.setUid(uid);
        AppPrefs.setId(token);

        App.getInstance().startActivityNewTask(getContext(), MainActivity.class);
    }

}
