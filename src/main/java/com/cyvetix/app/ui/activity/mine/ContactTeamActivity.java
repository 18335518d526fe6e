/*
 * Shows a screen for calling a team, with a subtitle built from the driveName extra and the app
 * name. The presenter's loadTeamInfo fetches the team's phone and introduction and returns them
 * later through showTeamInfo, which stores the phone in teamPhone and shows the introduction. The
 * submit button then calls that number, or shows an error toast if no phone has arrived yet.
 */
package com.cyvetix.app.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.ContactTeamBean;

import app.util.AppUtils;
import app.util.ImageLoader;
import util.StringUtils;

import contract.IContactTeamView;

public class ContactTeamActivity extends BaseActivity<ContactTeamPresenter> implements IContactTeamView {

    @BindView(R.id.iv_center)
    ImageView imageView;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Stays null until showTeamInfo runs, so a tap before the fetch succeeds only shows the error
     * toast.
     */
    public String teamPhone;

    /**
     * The driveName extra is read back in initView and is the only data passed to this screen.
     */
    public static void start(Activity activity, String driveName) {
        Intent intent = new Intent(activity, ContactTeamActivity.class);
        intent.putExtra("driveName", driveName);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_team;
    }

    @Override
    public void initData() {
        // Only starts the request; the result arrives asynchronously through showTeamInfo.
        getPresenter().loadTeamInfo();
    }

    @Override
    public void initView() {
        setTitle(R.string.contact_team_title);
        setLeftIconVisible(true);

        String driveName = getIntent().getStringExtra("driveName");
        String appName = AppUtils.getAppName(getContext());
        // The drive name and the app name fill the subtitle format's arguments, in that order.
        String subTitle = String.format(getResources().getString(R.string.contact_team_subtitle), driveName, appName);
        tvSubTitle.setText(subTitle);

        ImageLoader.loadResourceImage(getContext(), R.drawable.image_call_drive_hezuofang2x, imageView);
    }

    @Override
    public ContactTeamPresenter createPresenter() {
        return new ContactTeamPresenter(this);
    }

    @Override
    public void showTeamInfo(ContactTeamBean teamBean) {
        // Replaces any earlier phone; an empty or null value makes the button show the error toast
        // again.
        teamPhone = teamBean.getTeam_phone();
        tvContent.setText(teamBean.getTeam_introduction());
    }

    @OnClick({R.id.but_contact_submit})
    public void onClicK() {
        if(StringUtils.isEmpty(teamPhone)){
            showToastRes(R.string.msg_get_team_phone_error);
            return;
        }
        requestCallPhoneWithFlag(false, teamPhone);
    }
}
