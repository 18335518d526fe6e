/*
 * Shows the detail of one announcement or message, chosen by the "type" extra, with its id from
 * the "id" extra. initView reads both extras and sets the title. initData passes them to the
 * presenter, which calls showNotice with the result. Fields with no text are hidden rather than
 * shown empty.
 */
package com.cyvetix.app.ui.activity.mine.notice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.bean.NoticeBean;

import contract.NoticeDetailView;
import util.StringUtils;

public class NoticeDetailActivity extends BaseActivity<NoticeDetailPresenter> implements NoticeDetailView {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_time)
    TextView tvTime;

    //0：公告，1：消息
    public int type;

    public String noticeId;

    /**
     * No request code is used, so this screen returns nothing to its caller.
     */
    public static void launch(Activity activity, int type, String id) {
        Intent intent = new Intent(activity, NoticeDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public void initData() {
        // loadDetail uses the type and noticeId that initView read, so those extras must already
        // be read when this runs.
        getPresenter().loadDetail(type, noticeId);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        noticeId = intent.getStringExtra("id");
        // If the extra is missing, type defaults to 0, which gives the announcement title and, in
        // the presenter, the announcement endpoint.
        type = intent.getIntExtra("type", 0);
        if (type == 0) {
            setTitle("公告详情");
        } else {
            setTitle("消息详情");
        }
        setLeftIconVisible(true);
    }

    @Override
    public void showNotice(NoticeBean bean) {
        // A null bean leaves the views as the layout defines them.
        if (bean != null) {
            setTextOrHide(tvTitle, bean.getTitle());
            setTextOrHide(tvSubtitle, bean.getSubtitle());
            setTextOrHide(tvContent, bean.getContent());
            // tvTime is made visible first, but setTextOrHide hides it again when the timestamp is
            // empty.
            tvTime.setVisibility(View.VISIBLE);
            setTextOrHide(tvTime, bean.getCreated_at());
        }
    }

    /**
     * Any text that StringUtils.isEmpty reports as empty hides the view. Otherwise the view is
     * shown and its text set.
     */
    public final void setTextOrHide(TextView tv, String text) {
        if (StringUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }


    @Override
    public NoticeDetailPresenter createPresenter() {
        return new NoticeDetailPresenter(this);
    }
}
