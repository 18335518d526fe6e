/*
 * Collects a team-leader application and sends it to the server. start passes a ProblemBean in the
 * intent. initView reads it back to show its picture and text, and prefills the phone number from
 * AppPrefs. onClickSubmit checks the name and phone, builds the request map (adding the bean's id
 * when there is one) and, on success, opens RegisterTagActivity with the status query on and
 * closes this page.
 */
package com.cyvetix.app.ui.activity.register.team;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ProblemBean;
import com.cyvetix.app.ui.activity.register.driver.RegisterTagActivity;

import java.util.HashMap;
import java.util.Map;

import app.api.RegisterApi;
import app.util.AppPrefs;
import app.util.ImageLoader;
import mvp.BaseView;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;
import util.StringUtils;

/**
 * 队长加盟：显示加盟说明（条目的 img、content），填写姓名和手机号后提交
 * （RegisterApi.saveTeamRegistration），成功后进入审核状态页。
 */
public class TeamRegisterActivity extends BaseActivity<BaseRxPresenter<BaseView>> {

    @BindView(R.id.iv_team_banner)
    ImageView ivBanner;
    @BindView(R.id.tv_team_content)
    TextView tvContent;
    @BindView(R.id.et_team_name)
    EditText etName;
    @BindView(R.id.et_team_phone)
    EditText etPhone;

    /**
     * Null when the intent carried no bean; the banner and content then keep their layout defaults
     * and the request goes without an id.
     */
    public ProblemBean problemBean;

    public static void start(Activity activity, ProblemBean bean) {
        Intent intent = new Intent(activity, TeamRegisterActivity.class);
        intent.putExtra("problemBean", bean);
        activity.startActivity(intent);
    }

    @Override
    public BaseRxPresenter<BaseView> createPresenter() {
        return new BaseRxPresenter<>(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team_register;
    }

    @Override
    public void initView() {
        setTitle("队长加盟");
        setLeftIconVisible(true);
        problemBean = (ProblemBean) getIntent().getSerializableExtra("problemBean");
        if (problemBean != null) {
            if (!StringUtils.isEmpty(problemBean.getImg())) {
                ImageLoader.loadUrlImage(getContext(), problemBean.getImg(), ivBanner);
            } else {
                ivBanner.setVisibility(View.GONE);
            }
            tvContent.setText(problemBean.getContent());
        }
        // The form starts with the phone number stored in AppPrefs, and the user may edit it.
        etPhone.setText(AppPrefs.getPhone());
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.btn_team_submit)
    public void onClickSubmit() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        // Only the trimmed length is checked: 10 characters are refused and 11 pass.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        // The id entry is added only when a bean was passed, so the map holds two or three keys.
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("phone", phone);
        if (problemBean != null) {
            map.put("id", problemBean.getId());
        }
        ApiClient.getInstance()
                .create(RegisterApi.class)
                .saveTeamRegistration(map)
                .compose(RxSchedulers.applySchedulers())
                .to(getPresenter().bindLifecycle())
                .subscribe(new ApiObserver<ProblemBean>(this) {
                    @Override
                    public void onSuccess(ProblemBean data) {
                        showToast("提交成功！");
                        // Passing true makes the status page query the approval state at once.
                        // Finishing this page keeps back from returning to the filled form.
                        RegisterTagActivity.start(TeamRegisterActivity.this, true);
                        finish();
                    }
                });
    }
}
