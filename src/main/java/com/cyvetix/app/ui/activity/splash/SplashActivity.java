/*
 * Runs the launch screen. A short delay leads to routing by agreement, login and approval state,
 * and logged-in users may see a full-screen advertisement before MainActivity. SplashPresenter
 * sends countdown ticks as showCountDown(type, count, current), and the type decides which step a
 * tick belongs to. The fields adShowing, adTimedOut and adClicked coordinate the ad wait, the ad
 * display and a tap on the ad. The ad image comes from the cache or is downloaded through
 * DownloadHelper, whose callback feeds back into showAdvertisementData.
 */
package com.cyvetix.app.ui.activity.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.AdvertisementBean;
import com.cyvetix.app.bean.ApprovalBean;
import com.cyvetix.app.ui.activity.agree.AgreementActivity;
import com.cyvetix.app.ui.activity.login.LoginActivity;
import com.cyvetix.app.ui.activity.main.MainActivity;
import com.cyvetix.app.ui.activity.register.problem.ProblemRegisterActivity;
import com.cyvetix.app.ui.activity.web.WebActivity;
import com.cyvetix.app.widget.myview.TagTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.PushAgent;

import app.util.AppPrefs;
import app.util.LogUtils;
import app.util.MarkerBitmapUtils;
import util.StringUtils;

import java.io.File;

import q0.DownloadHelper;
import q0.DownloadListener;

import v2.SplashView;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView, DownloadListener {
    @BindView(R.id.rootView_splash_logo)
    View rootLogo;
    @BindView(R.id.rootView_splash_ad)
    View rootAd;
    @BindView(R.id.rootView_splash_iv_ad)
    ImageView ivAd;
    @BindView(R.id.rootView_splash_ttv_current)
    TagTextView ttvCurrent;
    public AdvertisementBean advertisement;
    /**
     * Created with this activity as its listener, so finished downloads arrive in
     * onDownloadSuccess. onDestroy releases it.
     */
    public DownloadHelper downloadHelper = new DownloadHelper(this);
    /**
     * Set once the ad link has been opened. After that, goToMain does nothing.
     */
    public boolean adClicked;
    /**
     * Set when the ad is put on screen. It stops the type 1 wait from leaving for MainActivity
     * while the ad is displayed.
     */
    public boolean adShowing;
    /**
     * Set when the type 1 wait ends with no ad on screen. A later showAdvertisementData then
     * leaves the logo in place.
     */
    public boolean adTimedOut;

    @Override
    public String getLogTag() {
        return SplashActivity.class.getSimpleName();
    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public void onDestroy() {
        DownloadHelper downloadHelper = this.downloadHelper;
        if (downloadHelper != null) {
            downloadHelper.release();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Starts the type 0 launch delay of 2 seconds. Its last tick calls goToNextActivity.
        getPresenter().startCountDown(0, getCountDownSeconds(0));
    }

    /**
     * Maps a countdown type to its length in seconds: 2 for the launch delay, 3 for types 1 and 2,
     * and 0 for anything else. showAdvertisementData uses the ad's own display_time rather than
     * the value given here for type 2.
     */
    public final int getCountDownSeconds(int type) {
        int result;
        switch (type) {
            case 0:
                result = 2;
                break;
            case 1:
            case 2:
                result = 3;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    @Override
    public void showTipDialog(String message) {
        // Shows the same fixed toast whatever message is passed in.
        ToastUtils.show("未找到司机信息");
    }

    @Override
    public void onCountDownStart(int type) {
    }

    // type 0: launch delay, 1: waiting for the advertisement, 2: advertisement on screen
    @Override
    public void showCountDown(int type, int count, long current) {
        LogUtils.logErrorWithTag("Advertisement", "=showCountDown=type=" + type + "=count=" + count + "=current=" + current);
        switch (type) {
            case 0:
                // Ticks run from 0 to count-1, so current == count-1 marks the last one. With the
                // 2-second delay the ticks are 0 and 1, so routing happens on tick 1, about one
                // second after the start.
                if (current == count - 1) {
                    goToNextActivity();
                }
                break;
            case 1:
                if (current == count - 1) {
                    // If the ad is already on screen, the type 2 countdown handles leaving and
                    // this wait ends quietly. Otherwise adTimedOut is set so an ad arriving later
                    // is not shown.
                    if (!adShowing) {
                        adTimedOut = true;
                        goToMain();
                    }
                }
                break;
            case 2:
                // The label counts down from count. For a display_time of 5 it reads 5, 4, 3, 2,
                // 1, and the tick with current 4 leaves for MainActivity.
                ttvCurrent.setText("跳过 " + (count - current));
                if (current == count - 1) {
                    goToMain();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Routes once the launch delay ends. Without agreement it opens AgreementActivity. With
     * agreement it records the push start, then sends an empty uid with an empty id to
     * LoginActivity. An id without a uid triggers the approval lookup, and a stored uid starts the
     * 3-second ad wait and requests the ad.
     */
    public final void goToNextActivity() {
        LogUtils.logErrorWithTag("SwitchUrl", "=SplashActivity=goToNextActivity=");
        // 同意协议
        boolean isAgreed = AppPrefs.isAgreePrivacyAgreement();
        if (isAgreed) {
            PushAgent.getInstance(this).onAppStart();
            String token = AppPrefs.getUid();
            String id = AppPrefs.getId();
            if (StringUtils.isEmpty(token)) {
                if (StringUtils.isEmpty(id)) {
                    // 去登录
                    openActivity(LoginActivity.class);
                    finish();
                } else {
                    CrashReport.putUserData(getContext(), "phone", AppPrefs.getPhone());
                    CrashReport.setUserId(id);
                    getPresenter().loadApprovalStatus();
                }
            } else {
                // The wait starts before the request, so a slow or failed ad load still reaches
                // goToMain on the wait's last tick.
                getPresenter().startCountDown(1, getCountDownSeconds(1));
                getPresenter().loadAdvertisement();
            }
        } else {
            // 协议
            openActivity(AgreementActivity.class);
            finish();
        }
    }

    @Override
    public void handleApprovalStatus(ApprovalBean bean) {
        // A null bean comes both from a null success body and from the error path in
        // loadApprovalStatus, so a failed lookup also opens the registration screen.
        if (bean == null) {
            //未注册 跳到注册界面
            openActivity(ProblemRegisterActivity.class);
        } else {
            AppPrefs.setRegisterStatus(bean.getStatus());
            // The status is stored and then read back through AppPrefs. Only a value of 1 goes to
            // login, and any other value shows the registration screen.
            if (AppPrefs.getRegisterStatus() == 1) {
                //审核成功，跳到登录界面
                openActivity(LoginActivity.class);
            } else {
                //未审核成功，查看审核界面
                openActivity(ProblemRegisterActivity.class);
            }
        }
        finish();
    }

    @OnClick({R.id.rootView_splash_ttv_current, R.id.rootView_splash_iv_ad})
    public void onClick(View view) {
        // Both views share this handler and are told apart by id: the skip label goes to
        // MainActivity, and the ad image opens the ad link.
        switch (view.getId()) {
            case R.id.rootView_splash_ttv_current:
                goToMain();
                break;
            case R.id.rootView_splash_iv_ad:
                openAdvertisement();
                break;
            default:
                break;
        }
    }

    @Override
    public void showErrorMessage(String message) {
    }

    /**
     * adClicked stops MainActivity from opening after openAdvertisement has started WebActivity
     * and finished this screen.
     */
    public final void goToMain() {
        if (!adClicked) {
            openActivity(MainActivity.class);
            finish();
        }
    }

    /**
     * The click is reported for any loaded ad, even one without a link. Only a non-empty url sets
     * adClicked, opens WebActivity and closes the splash. Without a url, the ad and its countdown
     * keep running.
     */
    public final void openAdvertisement() {
        if (advertisement != null) {
            getPresenter().reportAdvertisement(advertisement.getId());
            String title = advertisement.getTitle();
            String url = advertisement.getUrl();
            if (!StringUtils.isEmpty(url)) {
                adClicked = true;
                WebActivity.start(getContext(), title, url, true);
                finish();
            }
        }
    }

    @Override
    public void showAdvertisementData(AdvertisementBean advertisement, String filePath) {
        LogUtils.logErrorWithTag("Advertisement", "==showAdvertisementData==filePath=" + filePath);
        // A null argument keeps the ad stored earlier. onDownloadSuccess relies on this: it passes
        // null with the downloaded file's path, after downloadFile has already saved the bean.
        if (advertisement != null) {
            this.advertisement = advertisement;
        }
        // A download that finishes after the 3-second wait has ended is not shown, because
        // adTimedOut is already set by then.
        if (this.advertisement != null && !adTimedOut) {
            adShowing = true;
            rootLogo.setVisibility(View.GONE);
            rootAd.setVisibility(View.VISIBLE);
            ivAd.setImageBitmap(MarkerBitmapUtils.loadBitmap(filePath));
            // The ad's display_time sets the length of the type 2 countdown, so the skip label
            // starts at that number.
            getPresenter().startCountDown(2, this.advertisement.getDisplay_time());
        }
    }

    @Override
    public void onAdvertisementEmpty() {
    }

    /**
     * The bean is stored before the download starts, so onDownloadSuccess can show it later. If
     * the pic url or the file name is empty, the bean is still stored but nothing is downloaded,
     * and the ad wait runs out.
     */
    @Override
    public void downloadFile(AdvertisementBean advertisement, String fileName) {
        LogUtils.logErrorWithTag("Advertisement", "==downloadFile==fileName=" + fileName);
        this.advertisement = advertisement;
        if (advertisement != null) {
            String url = advertisement.getPic();
            if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(fileName)) {
                downloadHelper.download(url, App.adCacheDir, fileName);
            }
        }
    }

    @Override
    public void onDownloadSuccess(File file) {
        LogUtils.logErrorWithTag("Advertisement", "==onDownloadSuccess==filePath=" + file.getAbsolutePath());
        showAdvertisementData(null, file.getAbsolutePath());
    }
}
