/*
 * Base for activities driven by a presenter. initPage asks the subclass for a presenter through
 * createPresenter, attaches this view to it and registers it as a lifecycle observer, then builds
 * the loading dialog before the parent's page setup runs. The presenter's toast, loading and
 * tip-dialog calls land here. showTipDialog picks the dialog type, code, button texts and cancel
 * behaviour from keywords in the message text. onDestroy hides and drops the loading dialog before
 * the parent's teardown.
 */
package com.cyvetix.app.base;

import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.cyvetix.app.ui.activity.mine.HealthConditionActivity;
import com.cyvetix.app.widget.dialog.CommonDialog;
import com.hjq.toast.ToastUtils;

import app.util.LogUtils;
import util.StringUtils;

import mvp.BaseView;

import loading.LoadingDialog;

import listener.CommonDialogListener;

/**
 *    desc   : 基类
 */
public abstract class BaseActivity<P extends BaseRxPresenter> extends SimpleActivity implements BaseView {

    /**
     * loading
     */
    public LoadingDialog loadingDialog;

    public P presenter;

    @Override
    public void initPage() {
        // A null presenter is allowed; the page then runs with no attach and no lifecycle
        // observation.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
            getLifecycle().addObserver(presenter);
        }
        // The dialog is built before super.initPage, so any showLoading reached from the parent's
        // setup already has a dialog to show.
        loadingDialog = new LoadingDialog(this);
        super.initPage();
    }


    /**
     * 创建P层
     */
    public abstract P createPresenter();

    @Override
    public void onEmptyAction() {
    }

    @Override
    public void showToast(String msg) {
        // Messages that StringUtils.isEmpty rejects are skipped, so no blank toast appears.
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }


    public P getPresenter() {
        return presenter;
    }


    public void showToastRes(int res) {
        ToastUtils.show(res);
    }


    @Override
    public void hideLoading(boolean imme) {
        // Nothing happens unless the dialog is showing, so a second hide call does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            LogUtils.logErrorWithTag(getLogTag(), "BaseActivity####hideLoading####");
            if (imme) {
                loadingDialog.dismissAnimated(null);
            } else {
                loadingDialog.dismissImmediately(null);
            }
        }
    }

    @Override
    public void showLoading() {
        // The isShowing guard means repeated calls while loading do not show the dialog again.
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            LogUtils.logErrorWithTag(getLogTag(), "BaseActivity####showLoading####");
            loadingDialog.show();
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showTipDialog(final String message) {

        CommonDialog dialog = new CommonDialog(getContext());

        dialog.setTitle(getResources().getString(R.string.tip));
        dialog.setContent(message);

        // Keywords are tested in order and the first match wins. A message containing both 健康打卡
        // and 重新登录 becomes the HealthyDialog with code 10000. A message matching no keyword gets
        // only the tip title and its content, with the dialog's own defaults for everything else.
        if (message.contains("健康打卡")) {
            dialog.setType("HealthyDialog");
            dialog.setCode(10000);
            dialog.setCancelable(false);
            dialog.setCancelOnTouchOutside(false);
            dialog.setLeftText("暂不填写");
            dialog.setRightText("立即填写");
        } else if (message.contains("重新登录")) {
            dialog.setType("LoginDialog");
            dialog.setCode(11000);
            dialog.setCancelable(true);
            dialog.setCancelOnTouchOutside(false);
            dialog.setLeftText("取消");
            dialog.setRightText("确定");
        } else if (message.contains("封禁状态")) {
            dialog.setType("OtherDialog");
            dialog.setCode(3);
            dialog.setCancelable(false);
            dialog.setCancelOnTouchOutside(false);
            dialog.setLeftText("暂不修改");
            dialog.setRightText("继续修改");
        } else if (message.contains("最新补丁")) {
            dialog.setType("PatchDialog");
            dialog.setCode(10050);
            dialog.setCancelable(true);
            dialog.setCancelOnTouchOutside(false);
            dialog.setLeftText("取消");
            dialog.setRightText("确定");
        }

        // The listener tests the same keywords again. Confirm opens the health condition page or
        // restarts the app to login. Cancel finishes this activity only for a 封禁状态 message. Every
        // other message gets no action on either button.
        dialog.setListener(new CommonDialogListener() {
            @Override
            public void onConfirm() {
                if (message.contains("健康打卡")) {
                    openActivity(HealthConditionActivity.class);
                } else if (message.contains("重新登录")) {
                    App.getInstance().restartToLogin(getContext());
                }
            }

            @Override
            public void onCancel() {
                if (message.contains("封禁状态")) {
                    finish();
                }
            }
        });

        showDialog(dialog);

    }

    @Override
    public void onDestroy() {
        // Passing false takes the dismissImmediately branch. The reference is cleared only after
        // that, so a late hideLoading call finds null and does nothing.
        hideLoading(false);
        loadingDialog = null;
        super.onDestroy();
    }

}
