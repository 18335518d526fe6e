/*
 * Inflates the subclass layout, then in onViewCreated binds its views with ButterKnife, sets
 * viewCreated, and calls initView followed by initData. initData can therefore rely on both the
 * bound views and whatever initView set up. onDestroyView clears the flag and the binding in the
 * reverse order. The remaining helpers act through the host activity or its window and do nothing
 * when there is no context or activity, except dismissDialog.
 */
package com.cyvetix.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvetix.app.widget.dialog.base.BaseDialog;

import app.util.LogUtils;
import app.window.WindowManagerHelper;

/**
 * Base fragment that inflates getLayoutId(), binds views with ButterKnife, then runs
 * initView(view, arguments) and initData(). initView gets the fragment's arguments, the bundle
 * that the newInstance factories fill.
 */
public abstract class SimpleFragment extends Fragment {

    //butterKnife Holder
    public Unbinder unbinder;

    /**
     * True from onViewCreated until onDestroyView.
     */
    public boolean viewCreated;

    /**
     * Inflated by onCreateView.
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * arguments is null when the fragment was created without an arguments bundle.
     */
    public abstract void initView(View view, Bundle arguments);

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logged at error level on every view creation, with the concrete subclass name taken from
        // getFragmentTag.
        LogUtils.logError("当前进入页面~~Frg~~" + getFragmentTag());
        // Binding comes before initView so that the subclass's bound fields are already set when
        // it runs.
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        initView(view, getArguments());
        initData();
    }

    @Override
    public void onDestroyView() {
        LogUtils.logDebugWithTag(getLogTag(), "SimpleFragment====onDestroyView====");
        // Cleared first, so code that checks isViewCreated stops touching views before they are
        // unbound.
        viewCreated = false;
        // Unbinder.EMPTY is what bind returns when there is nothing to bind.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        // Nulled so that a second onDestroyView does not unbind again.
        unbinder = null;
        super.onDestroyView();
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    public String getLogTag() {
        // Returns the same value for every subclass, unlike getFragmentTag.
        return SimpleFragment.class.getSimpleName();
    }

    /**
     * Does nothing once the fragment has no context.
     */
    public void openActivity(Class<?> cls) {
        // A detached fragment has no context, and the call is then skipped.
        if (getContext() != null) {
            startActivity(new Intent(getContext(), cls));
        }
    }

    public void openActivityWithExtra(String key, String value, Class<?> cls) {
        if (getContext() != null) {
            Intent intent = new Intent(getContext(), cls);
            intent.putExtra(key, value);
            startActivity(intent);
        }
    }

    /**
     * Shown through the host activity, so fragment dialogs follow the same window rules as the
     * activity's.
     */
    public void showDialog(BaseDialog dialog) {
        // A host that is not a PermissionActivity, or no host at all, means the dialog is not
        // shown.
        if (getActivity() instanceof PermissionActivity) {
            ((PermissionActivity) getActivity()).showDialog(dialog);
        }
    }

    /**
     * Closes the shown dialog whose tag is name (by default the dialog's class simple name).
     */
    public void dismissDialog(String name) {
        // Goes straight to the WindowManagerHelper singleton without checking for a host activity.
        WindowManagerHelper.getInstance().dismiss(name);
    }

    /**
     * Sets or clears the host window's full-screen flag.
     */
    public void setFullScreen(boolean fullScreen) {
        // A detached fragment has no activity, so nothing changes.
        if (getActivity() == null) {
            return;
        }
        if (fullScreen) {
            // The flag belongs to the activity's window, so it outlives this fragment unless
            // setFullScreen(false) runs.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
