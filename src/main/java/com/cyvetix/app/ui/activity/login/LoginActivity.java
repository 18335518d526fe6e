/*
 * Login screen that takes a phone number, requires the agreement checkbox, and routes to the
 * password or code screen based on the server's answer. initView restores the saved phone and
 * builds two clickable agreement links that ask LoginPresenter for agreement details.
 * onAgreementLoaded opens them in WebActivity. The next button is enabled only at exactly 11
 * characters. Clicking it submits the trimmed number to the presenter. onLoginSuccess stores the
 * phone and status, then opens PasswordActivity or CodeActivity.
 */
package com.cyvetix.app.ui.activity.login;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import span.LinkClickableSpan;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.AgreementBean;
import com.cyvetix.app.bean.LoginBean;
import com.cyvetix.app.ui.activity.web.WebActivity;
import com.cyvetix.app.widget.CheckBoxImageView;
import com.cyvetix.app.widget.span.NoUnderlineSpan;

import app.util.AppPrefs;
import app.util.DebugUtils;
import util.StringUtils;

import app.login.LoginView;

/**
 * @desc: 登录界面
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.check_box)
    CheckBoxImageView checkBox;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.et_phone)
    EditText etPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * debug模式,默认设置手机
     */
    @Override
    public void initData() {
        // In debug builds the phone field is prefilled and the agreement box is pre-checked.
        if (DebugUtils.isDebug()) {
            etPhone.setText("13900000000");
            checkBox.setChecked(true);
        }

    }

    /**
     * @desc: 初始化视图
     */
    @Override
    public void initView() {
        setTitle(R.string.app_name);
        setLeftIconVisible(false);
        setAgreementSpan();
        String phone = AppPrefs.getPhone();
        if (!StringUtils.isEmpty(phone)) {
            etPhone.setText(phone);
        }
        etPhone.setFocusable(true);
        etPhone.setFocusableInTouchMode(true);
        etPhone.requestFocus();

    }

    /**
     * @desc: 设置协议，分段点击
     */
    public final void setAgreementSpan() {
        String agree = tvAgree.getText().toString();
        // The text is expected to hold two 《》 pairs. For "同意《A》和《B》" this gives startPrivacy 2,
        // startOwner 5, endPrivacy 6 and endOwner 9, so the links cover "《A》" [2,5) and "《B》"
        // [6,9).
        int startPrivacy = agree.indexOf("《");
        int endPrivacy = agree.lastIndexOf("《");
        int startOwner = agree.indexOf("》") + 1;
        int endOwner = agree.lastIndexOf("》") + 1;
        SpannableString spannableString = new SpannableString(agree);
        spannableString.setSpan(new NoUnderlineSpan(), startPrivacy, startOwner, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new NoUnderlineSpan(), endPrivacy, endOwner, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new LinkClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The first bracketed range requests the "Privacy" agreement, and the second
                // requests "Owner".
                getPresenter().loadAgreement("Privacy");
            }
        }, startPrivacy, startOwner, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new LinkClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                getPresenter().loadAgreement("Owner");
            }
        }, endPrivacy, endOwner, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //前景色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sam_tyb_txt)), startPrivacy, startOwner, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sam_tyb_txt)), endPrivacy, endOwner, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //设置背景高亮颜色，透明
        tvAgree.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what delivers taps to the clickable spans. The transparent
        // highlight keeps a tapped link from showing a background.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setText(spannableString);
    }

    /**
     * @desc: 勾选协议后，请求登录
     */
    @OnClick(R.id.btn_next)
    public void onClick() {
        // When the box is unchecked, no request is made and only a toast is shown.
        if (checkBox.isChecked()) {
            getPresenter().login(etPhone.getText().toString().trim());
        } else {
            showToastRes(R.string.please_agree_protocol);
        }
    }

    /**
     * 手机号是否满足11位
     * callback 每次走
     */
    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length check counts untrimmed text, while onClick submits the trimmed value.
        btnNext.setEnabled(s.length() == 11);
    }

    /**
     * 用户登录
     */
    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        AppPrefs.setPhone(etPhone.getText().toString());
        AppPrefs.setStatus(loginBean.isStatus() ? "1" : "0");
        // A way of "password" opens the password screen with type 0. Any other way opens the code
        // screen with type 1, which CodePresenter.sendCode sends as type 0.
        if (loginBean.getWay().equals("password")) {
            PasswordActivity.start(this, 0);
        } else {
            //验证码页面
            CodeActivity.start(this, 1);
        }
    }

    /**
     * presenter 创建
     */
    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * Presenter-> View
     * 加载协议
     * 拿到协议Bean
     *
     * @param bean
     */
    @Override
    public void onAgreementLoaded(AgreementBean bean) {
        WebActivity.start(this, bean.getName(), bean.getUrl());
    }
}
