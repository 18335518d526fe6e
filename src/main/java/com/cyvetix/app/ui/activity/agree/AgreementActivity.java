/*
 * Shows the privacy agreement text with two tappable 《…》 titles and a list of permission
 * explanations, and controls whether the app may continue. Tapping a title asks AgreementPresenter
 * for that agreement type. The presenter calls openAgreement back, which opens the returned link
 * in WebActivity. Agreeing saves consent, calls App.initSDK and opens the splash screen.
 * Disagreeing shows a dialog that can only be answered by its buttons; its confirm button ends the
 * process.
 */
package com.cyvetix.app.ui.activity.agree;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.app.App;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.AdapterBean;
import com.cyvetix.app.bean.AgreementBean;
import com.cyvetix.app.ui.activity.splash.SplashActivity;
import com.cyvetix.app.ui.activity.web.WebActivity;
import com.cyvetix.app.widget.dialog.CommonDialog;
import com.cyvetix.app.widget.span.NoUnderlineSpan;
import com.gyf.immersionbar.ImmersionBar;

import app.util.AppPrefs;
import app.util.ClickUtils;
import util.StringUtils;
import span.LinkClickableSpan;
import listener.CommonDialogListener;
import contract.AgreementView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Remark 隐私政策
 */
public class AgreementActivity extends BaseActivity<AgreementPresenter> implements AgreementView {

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindArray(R.array.agreement_permission_titles)
    String[] titles;

    @BindArray(R.array.agreement_permission_subtitles)
    String[] subtitles;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initData() {
        // The first 《 and the last 》 mark the two linked titles, and +1 keeps the closing 》 inside
        // each span. For "请阅读《A》和《B》" this gives start1=3, end1=6, start2=7, end2=10. If the text
        // held only one pair, both ranges would cover it.
        String s = StringUtils.format(getResources().getString(R.string.agreement_content));
        int start1 = s.indexOf("《");
        int start2 = s.lastIndexOf("《");
        int end1 = s.indexOf("》") + 1;
        int end2 = s.lastIndexOf("》") + 1;

        SpannableString ss = new SpannableString(s);
        ss.setSpan(new NoUnderlineSpan(), start1, end1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new NoUnderlineSpan(), start2, end2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // The first title requests type "Privacy" and the second "Owner". No page opens here; it
        // opens only when the request succeeds and reaches openAgreement.
        ss.setSpan(new LinkClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                getPresenter().requestAgreement("Privacy");
            }
        }, start1, end1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ss.setSpan(new LinkClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                getPresenter().requestAgreement("Owner");
            }
        }, start2, end2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // 设置协议链接文字颜色
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_highlight)), start1, end1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_highlight)), start2, end2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is what routes taps on the text to the clickable spans. The
        // transparent highlight hides the default press background on them.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(ss);

        setupRecyclerView();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .barColor(R.color.light_bar)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initView() {
    }

    /**
     * Only rows 0 and 1 have icons. Any later row gets 0, which is passed unchanged to
     * setImageResource.
     */
    public final int getImageResource(int i){
        int res = 0;
        switch (i) {
            case 0:
                res = R.mipmap.agreement_icon_0;
                break;
            case 1:
                res = R.mipmap.agreement_icon_1;
                break;
            default:
                break;
        }
        return res;
    }

    public final void setupRecyclerView(){
        List<AdapterBean> list = new ArrayList<>();

        // subtitles is read at each titles index, so it needs at least as many entries as titles,
        // or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < titles.length; i++) {
            AdapterBean adapterBean = new AdapterBean();
            adapterBean.setTitle(titles[i]);
            adapterBean.setSubtitle(subtitles[i]);
            adapterBean.setImageId(getImageResource(i));
            list.add(adapterBean);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        AgreementAdapter adapter = new AgreementAdapter(getContext(), list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fills one item_agreement row per AdapterBean with its icon, title and subtitle.
     */
    public class AgreementAdapter extends BaseRecyclerAdapter<AdapterBean> {

        public AgreementAdapter(Context context, List<AdapterBean> data) {
            super(context, data);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_agreement;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, final int position, AdapterBean item) {
            holder.setImageResource(R.id.iv_icon, item.getImageId());
            holder.setText(R.id.tv_title, item.getTitle());
            holder.setText(R.id.tv_subtitle, item.getSubtitle());
        }
    }

    @Override
    public AgreementPresenter createPresenter() {
        return new AgreementPresenter(this);
    }

    @OnClick({R.id.tv_disagree, R.id.tv_agree})
    public void onClick(View view) {
        // Taps that ClickUtils reports as too fast are ignored, so a double tap on agree does not
        // start the SDKs and the splash screen twice.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_disagree:
                showExitDialog();
                break;
            case R.id.tv_agree:
                // Consent is saved before the SDKs start. finish removes this screen, so Back from
                // the splash screen does not return to it.
                AppPrefs.setAgreePrivacyAgreement(true);
                App.getInstance().initSDK();
                openActivity(SplashActivity.class);
                finish();
                break;
        }
    }

    public final void showExitDialog() {
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitleText(getResources().getString(R.string.dialog_title_tip));
        dialog.setContentText(getResources().getString(R.string.agreement_exit_content));
        // Back and outside taps cannot close the dialog, so the user has to choose. Confirm calls
        // System.exit(0); cancel does nothing here.
        dialog.setCancelableOnBack(false);
        dialog.setCancelableOnTouchOutside(false);
        dialog.setConfirmText(getResources().getString(R.string.agreement_exit_confirm));
        dialog.setCancelText(getResources().getString(R.string.agreement_exit_cancel));
        dialog.setOnDialogListener(new CommonDialogListener() {
            @Override
            public void onConfirm() {
                System.exit(0);
            }

            @Override
            public void onCancel() {
            }
        });

        showDialog(dialog);
    }

    @Override
    public void openAgreement(AgreementBean bean) {
        // Called by AgreementPresenter only after a successful request. It passes the returned
        // name and URL to WebActivity.
        WebActivity.start(this, bean.getName(), bean.getUrl());
    }
}
