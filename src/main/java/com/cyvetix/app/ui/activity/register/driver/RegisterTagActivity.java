/*
 * Shows a pending-registration page whose button either leads to login or just closes the page.
 * start puts the showStatus flag in the intent, and initView sets a default waiting message. When
 * the flag is set, initData asks the server for the approval status using the stored phone number.
 * The reply sets approved and may replace the text and the button label. onClickStatus reads
 * approved to decide whether to restart to login before finishing.
 */
package com.cyvetix.app.ui.activity.register.driver;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ApprovalBean;

import app.api.RegisterApi;
import app.util.AppPrefs;
import mvp.BaseView;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;
import util.StringUtils;

/**
 * 注册已提交：显示审核状态（RegisterApi.getApprovalStatus）。审核通过（status 1）后按钮进入登录，
 * 否则按钮关闭本页。
 */
public class RegisterTagActivity extends BaseActivity<BaseRxPresenter<BaseView>> {

    @BindView(R.id.tv_register_status)
    TextView tvStatus;
    @BindView(R.id.btn_register_status)
    Button btnStatus;

    /**
     * Stays false until a reply with status 1 arrives. A tap before that reply, or with showStatus
     * false, only closes the page.
     */
    public boolean approved;

    /**
     * showStatus 为 true 时查询并显示审核状态
     */
    public static void start(Activity activity, boolean showStatus) {
        Intent intent = new Intent(activity, RegisterTagActivity.class);
        intent.putExtra("showStatus", showStatus);
        activity.startActivity(intent);
    }

    @Override
    public BaseRxPresenter<BaseView> createPresenter() {
        return new BaseRxPresenter<>(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_tag;
    }

    @Override
    public void initView() {
        setTitle("注册审核");
        setLeftIconVisible(true);
        tvStatus.setText("注册资料已提交，请等待审核");
    }

    @Override
    public void initData() {
        if (getIntent().getBooleanExtra("showStatus", false)) {
            loadApprovalStatus();
        }
    }

    public final void loadApprovalStatus() {
        ApiClient.getInstance()
                .create(RegisterApi.class)
                .getApprovalStatus(AppPrefs.getPhone())
                .compose(RxSchedulers.applySchedulers())
                .to(getPresenter().bindLifecycle())
                .subscribe(new ApiObserver<ApprovalBean>(this) {
                    @Override
                    public void onSuccess(ApprovalBean bean) {
                        // A null body leaves the default message, approved false and the button's
                        // label from the layout.
                        if (bean == null) {
                            return;
                        }
                        approved = bean.getStatus() == 1;
                        // An empty description keeps the waiting message instead of blanking the
                        // text.
                        if (!StringUtils.isEmpty(bean.getStatus_desc())) {
                            tvStatus.setText(bean.getStatus_desc());
                        }
                        btnStatus.setText(approved ? "去登录" : "我知道了");
                    }
                });
    }

    @OnClick(R.id.btn_register_status)
    public void onClickStatus() {
        if (approved) {
            App.getInstance().restartToLogin(getContext());
        }
        finish();
    }
}
