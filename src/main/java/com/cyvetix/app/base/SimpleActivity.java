/*
 * Base screen for activities. onCreate sets the layout from getLayoutId and binds views with
 * ButterKnife, then runs initPage. initPage applies the immersion bar and calls the subclass's
 * initView and then initData. Title-bar views are optional bindings, so each setter checks for
 * null and does nothing when a layout lacks that view. Windows shown through PermissionActivity
 * are dismissed on pause unless an AgreementListDialog is open or keepWindows is set, and bindings
 * are released in onDestroy.
 */
package com.cyvetix.app.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.cyvetix.app.ui.activity.mine.center.CenterSecurityActivity;
import com.cyvetix.app.widget.dialog.AgreementListDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.xtoast.XToast;
import com.hjq.xtoast.draggable.SpringDraggable;

import app.util.DisplayAdapter;
import app.util.LogUtils;

public abstract class SimpleActivity extends PermissionActivity {

    //标题
    @Nullable
    @BindView(R.id.tv_title)
    TextView tvTitle;
    //左边图标按钮
    @Nullable
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    //右边图标按钮
    @Nullable
    @BindView(R.id.iv_right)
    ImageView ivRight;
    //左边文字按钮
    @Nullable
    @BindView(R.id.tv_left)
    TextView tvLeft;
    //右边文字按钮
    @Nullable
    @BindView(R.id.tv_right)
    TextView tvRight;
    //右边按钮
    @Nullable
    @BindView(R.id.btn_right)
    Button btnRight;
    //butterKnife Holder
    public Unbinder unbinder;
    /**
     * Set to this activity in onCreate before initPage, so initView and openActivity can use it.
     */
    public Context context;

    /**
     * When true, onPause leaves open windows in place; it is set through setKeepWindows.
     */
    public boolean keepWindows = false;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    public Resources getResources() {
        // Every call to getResources on this activity returns what DisplayAdapter.adapt makes of
        // the base resources.
        return DisplayAdapter.adapt(super.getResources());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (DisplayAdapter.needsAdapt(newConfig)) {
            // Called for its side effect: it runs adapt again before super handles the new
            // configuration.
            getResources(); // adapt
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logError("当前进入页面~~Act~~"+this.getClass().getSimpleName());
        LogUtils.logDebugWithTag(getLogTag(),"SimpleActivity====onCreate====");
        // The layout must be set before ButterKnife.bind, because bind looks the views up in it.
        setContentView(getLayoutId());
        LogUtils.logDebugWithTag(getLogTag(),"SimpleActivity====onCreate====taskId="+this.getTaskId());
        unbinder = ButterKnife.bind(this);
        context = this;
        initPage();
    }

    @Override
    public void onPause() {
        LogUtils.logDebugWithTag(getLogTag(),"SimpleActivity====onPause====isFinishing="+isFinishing());
        // The dialog is checked by its simple class name, so an open AgreementListDialog survives
        // pausing.
        if (!isDialogShowing(AgreementListDialog.class.getSimpleName())&&!keepWindows) {
            try {
                clearWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LogUtils.logDebugWithTag(getLogTag(),"SimpleActivity====onDestroy====");
        // Unbinder.EMPTY has nothing to unbind, so it is skipped.
        if (unbinder != Unbinder.EMPTY)
            unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and consumes the key; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void initPage() {
        // Subclasses can skip the immersion bar by overriding shouldInitImmersionBar; initView
        // always runs before initData.
        if (shouldInitImmersionBar()) {
            initImmersionBar();
        }
        initView();
        initData();
    }

    public void setKeepWindows(boolean b){
        keepWindows = b;
    }

    public boolean shouldInitImmersionBar(){
        return true;
    }
    /**
     * The status bar and navigation bar take the darkule_bg color, and the content fits system
     * windows.
     */
    public void initImmersionBar() {
        //标题栏沉浸式
        ImmersionBar.with(this).statusBarColor(R.color.darkule_bg)
                .navigationBarColor(R.color.darkule_bg).fitsSystemWindows(true).init();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (tvTitle != null)
            tvTitle.setText(title);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        if (tvTitle != null)
            tvTitle.setText(titleId);
    }

    public void setLeftIconVisible(boolean flag) {
        if (ivLeft != null)
            ivLeft.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setRightIconVisible(boolean flag) {
        if (ivRight != null)
            ivRight.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setRightIconResource(@DrawableRes int resId) {
        if (ivRight != null) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(resId);
        }
    }

    /**
     * The right text and the right button both hide the right icon first, so the icon never shows
     * at the same time as either of them.
     */
    public void setRightText(CharSequence text) {
        if (tvRight != null) {
            setRightIconVisible(false);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(text);
        }
    }

    public void setRightTextResource(@StringRes int resId) {
        if (tvRight != null) {
            setRightIconVisible(false);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(resId);
        }
    }


    public void setRightButtonText(CharSequence text) {
        if (btnRight != null) {
            setRightIconVisible(false);
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(text);
        }
    }

    public void setRightButtonEnabled(boolean enabled) {
        if (btnRight != null)
            btnRight.setEnabled(enabled);
    }

    /**
     * Optional handlers are bound only when the layout has the view. The left icon finishes the
     * screen; the other handlers are empty for subclasses to override.
     */
    @Optional
    @OnClick(R.id.iv_left)
    public void onClickIvLeft() {
        this.finish();
    }

    @Optional
    @OnClick(R.id.tv_left)
    public void onClickTextLeft() {

    }

    @Optional
    @OnClick(R.id.iv_right)
    public void onClickIvRight() {

    }

    @Optional
    @OnClick(R.id.tv_right)
    public void onClickTextRight() {

    }

    @Optional
    @OnClick(R.id.btn_right)
    public void onClickBtnRight() {

    }


    /**
     * Returns the field set in onCreate, so it is null before onCreate runs.
     */
    public Context getContext() {
        return context;
    }


    public void openActivity(Class<?> cls) {
        // Navigation is skipped when context is unset or the activity is finishing or destroyed.
        if (context != null&&!isFinishing()&&!isDestroyed()) {
            Intent intent = new Intent(context, cls);
            startActivity(intent);
        }
    }

    public void openActivityWithExtra(String key, String value, Class<?> cls) {
        if (context != null&&!isFinishing()&&!isDestroyed()) {
            Intent intent = new Intent(context, cls);
            intent.putExtra(key,value);
            startActivity(intent);
        }
    }

    /**
     * add a floating view
     */
    public void addFloatingView(){
        // Adds a floating button at the bottom end, lifted by half of App.screenHeight (1920 gives
        // an offset of 960) and draggable with a spring. Tapping it opens CenterSecurityActivity.
        new XToast<>(this)
                .setContentView(R.layout.layout_float_mine)
                .setGravity(Gravity.END | Gravity.BOTTOM)
                .setYOffset(App.screenHeight/2)
                .setDraggable(new SpringDraggable())
                .setOnClickListener(R.id.aiv_float_mine, new XToast.OnClickListener<ImageView>() {
                    @Override
                    public void onClick(XToast<?> toast, ImageView view) {
                        LogUtils.logDebugWithTag(getLogTag(),"SimpleActivity==addFloatingView====onClick========");
                        openActivity(CenterSecurityActivity.class);
                    }
                }).show();
    }

    @Override
    public String getLogTag() {
        return SimpleActivity.class.getSimpleName();
    }
}
