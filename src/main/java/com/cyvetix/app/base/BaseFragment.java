/*
 * Fragment counterpart of the activity base. In onViewCreated it creates the presenter, attaches
 * this view, registers the presenter as a lifecycle observer and builds the loading dialog from
 * the fragment's context, all before the parent's handling. Toasts are skipped while the fragment
 * has no context. showTipDialog recognises only the health check-in and re-login keywords. The
 * loading dialog is tied to the view: onDestroyView hides and drops it, and the next onViewCreated
 * builds a new dialog and a new presenter.
 */
package com.cyvetix.app.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
 * desc: Fragment基类
 *
 */
public abstract class BaseFragment<P extends BaseRxPresenter> extends SimpleFragment implements BaseView {

    /**
     * loading
     */
    public LoadingDialog loadingDialog;

    public P presenter;

    @Override
    public void onEmptyAction() {

    }

    @Override
    public void showToast(String msg) {
        // getContext() is null while the fragment is detached, so a message that arrives then is
        // dropped. Empty messages are dropped as well.
        if (getContext() != null && !StringUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    public void showToastRes(int res) {
        // This has the same detached-fragment guard as showToast. It has no empty check, because a
        // resource id is passed straight through.
        if (getContext() != null) {
            ToastUtils.show(res);
        }
    }


    public P getPresenter() {
        return presenter;
    }

    @Override
    public void hideLoading(boolean imme) {
        // Nothing happens unless the dialog exists and is showing, so this is also a no-op after
        // onDestroyView has cleared it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            LogUtils.logErrorWithTag(getLogTag(), "BaseFragment####hideLoading####");
            if (imme) {
                loadingDialog.dismissAnimated(null);
            } else {
                loadingDialog.dismissImmediately(null);
            }
        }
    }

    @Override
    public void showLoading() {
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            LogUtils.logErrorWithTag(getLogTag(), "BaseFragment####showLoading####");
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

        // The first matching keyword wins, and any other message keeps the dialog's default type
        // and buttons. There is no banned-state or patch branch here.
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
        }

        dialog.setListener(new CommonDialogListener() {
            @Override
            public void onConfirm() {
                if (message.contains("健康打卡")) {
                    openActivity(HealthConditionActivity.class);
                } else if (message.contains("重新登录")) {
                    App.getInstance().restartToLogin(getContext());
                }
            }

            // Cancel takes no action for any message type in the fragment version.
            @Override
            public void onCancel() {

            }
        });

        showDialog(dialog);
    }

    @Override
    public void onDestroyView() {
        // This runs on view teardown rather than fragment destroy, matching onViewCreated, where
        // the dialog is rebuilt for each new view.
        hideLoading(false);
        loadingDialog = null;
        super.onDestroyView();
    }

    /**
     * 创建P层
     */
    public abstract P createPresenter();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The presenter is created per view, so a fragment whose view is recreated gets a fresh
        // presenter and a fresh attach.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
            getLifecycle().addObserver(presenter);
        }
        loadingDialog = new LoadingDialog(getContext());
        super.onViewCreated(view, savedInstanceState);
    }

}
