/*
 * Screen for cancelling the user's account. The agreement text gets a tappable link that asks the
 * presenter for the agreement URL and opens it in WebActivity. The submit button sends the
 * cancellation only when the checkbox is ticked. Presenter results come back through showAgreement
 * and onCancelResult, and a successful cancellation restarts the app at the login screen.
 */
package com.cyvetix.app.ui.activity.setting;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.ui.activity.web.WebActivity;
import com.cyvetix.app.widget.CheckBoxImageView;
import com.cyvetix.app.widget.span.NoUnderlineSpan;

import span.LinkClickableSpan;

import contract.AccountCancelView;

public class AccountCancelActivity extends BaseActivity<AccountCancelPresenter> implements AccountCancelView {

    @BindView(R.id.tvAgree)
    TextView tvAgree;
    @BindView(R.id.checkBox)
    CheckBoxImageView checkBox;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_cancel;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("注销云途旅行账号");
        setLeftIconVisible(true);
        // highlightAgreement reads tvAgree's current text, so it must run after view binding has
        // filled tvAgree.
        highlightAgreement();
    }

    @Override
    public void onCancelResult(boolean showDialog) {
        // The presenter calls this only with true, from its success path; false would leave the
        // screen unchanged.
        if (showDialog) {
            App.getInstance().restartToLogin(getContext());
        }
    }

    @Override
    public AccountCancelPresenter createPresenter() {
        return new AccountCancelPresenter(this);
    }

    // Makes the 《...》 part of the agreement text a clickable link
    public final void highlightAgreement() {
        // The text must contain both 《 and 》, otherwise the range is invalid and setSpan rejects
        // it. With 我已阅读《协议》, c2 is 4 and c3 is 7 + 1 = 8, so the closing bracket is inside the
        // span.
        String agree = tvAgree.getText().toString();
        int c2 = agree.indexOf("《");
        int c3 = agree.indexOf("》") + 1;
        SpannableString spannableString = new SpannableString(agree);
        spannableString.setSpan(new NoUnderlineSpan(), c2, c3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new LinkClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                getPresenter().requestAgreement();
            }
        }, c2, c3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
                .color_link)), c2, c3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // A transparent highlight stops the link flashing a background colour when tapped, and
        // LinkMovementMethod is what delivers taps to the clickable span.
        tvAgree.setHighlightColor(Color.TRANSPARENT);
        tvAgree.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        tvAgree.setText(spannableString);
    }

    @Override
    public void showAgreement(String url) {
        WebActivity.start(this, "注销账号协议", url);
    }

    @OnClick({R.id.btnSubmit})
    public void onClick() {
        // With the box unticked, the user only sees a toast and no request is sent.
        if (!checkBox.isChecked()) {
            showToast("请同意《注销账号协议》");
        } else {
            getPresenter().requestCancel();
        }
    }


}
