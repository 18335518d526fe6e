/*
 * Safety-centre screen whose five tappable rows all go through one click handler. One row opens
 * the trip-audio screen, one dials the stored emergency contacts, and three dial fixed emergency
 * numbers through requestCallPhone. The view binding wires each row to call onClick with the
 * tapped view.
 */
package com.cyvetix.app.ui.activity.mine.center;

import android.view.View;

import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.SimpleActivity;
import com.hjq.toast.ToastUtils;

import app.util.AppPrefs;
import app.util.ClickUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全中心
 */
public class CenterSecurityActivity extends SimpleActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_center_security;
    }

    @Override
    public void initView() {
        setTitle("安全中心");
        setLeftIconVisible(true);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.flt_audio, R.id.ll_contact, R.id.ll_police110, R.id.ll_emergency120, R.id.ll_traffic122})
    public void onClick(View v) {
        // Rapid repeated taps are dropped here before any branch runs, on top of the binding's own
        // debouncing.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.flt_audio://行程录音
                openActivity(CenterSecurityAudioActivity.class);
                break;
            case R.id.ll_contact://紧急联系人
                String contact1 = AppPrefs.getFirstContactPhone();
                String contact2 = AppPrefs.getSecondContactPhone();

                // Collects up to two stored contact numbers and skips empty ones. If neither is
                // set, a toast is shown and nothing is dialled; otherwise the list goes to
                // requestCallPhoneList. For example, if only the second contact is set, the list
                // has one entry.
                List<String> list = new ArrayList<>();
                if (!StringUtils.isEmpty(contact1)) list.add(contact1);
                if (!StringUtils.isEmpty(contact2)) list.add(contact2);
                if (list.size() == 0) {
                    ToastUtils.show(R.string.emergency_no_contact);
                    return;
                }
                requestCallPhoneList(list);
                break;
            case R.id.ll_police110://匪警
                requestCallPhone("110");
                break;
            case R.id.ll_emergency120://急救
                requestCallPhone("120");
                break;
            case R.id.ll_traffic122://交警警情
                requestCallPhone("122");
                break;
        }
    }

}
