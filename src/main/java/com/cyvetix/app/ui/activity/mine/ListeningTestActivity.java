/*
 * Runs a row-by-row check of whether the account can receive orders and then shows what needs
 * attention. Rows are built once from a string array. On every resume they are reset to waiting,
 * and the presenter is asked to test that many rows. The presenter reports each row in order
 * through updateItemStatus and then calls onTestFinished, after which buildResultList copies the
 * rows that need action into a second list shown in place of the first. Both lists hold the same
 * AdapterBean objects, so a status change made through one is seen by the other.
 */
package com.cyvetix.app.ui.activity.mine;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.AdapterBean;
import com.cyvetix.app.ui.activity.order.setting.OrderSettingActivity;
import com.cyvetix.app.widget.chartview.RadarChartView;
import com.cyvetix.app.widget.decoration.LinearDividerItemDecoration;
import com.hjq.toast.ToastUtils;

import app.util.AppPrefs;
import app.util.AppUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import contract.ListeningTestView;

public class ListeningTestActivity extends BaseActivity<ListeningTestPresenter> implements ListeningTestView {

    /**
     * WAITING and TESTING show a text label, SUCCESS and FAILED show an icon, and NO_DATA switches
     * the row to the layout with a hint and an action button.
     */
    private static final int STATUS_WAITING = 0;
    private static final int STATUS_TESTING = 1;
    private static final int STATUS_SUCCESS = 2;
    private static final int STATUS_FAILED = 3;
    private static final int STATUS_NO_DATA = 4;

    @BindArray(R.array.listening_test_titles)
    String[] titleStrs;

    @BindView(R.id.listening_radar)
    RadarChartView radarChartView;

    @BindView(R.id.listening_test_list)
    RecyclerView rvTest;

    @BindView(R.id.listening_result_list)
    RecyclerView rvResult;

    @BindView(R.id.listening_result_container)
    LinearLayout llResult;

    /**
     * testItems holds one row per title. resultItems is refilled from it by buildResultList and
     * holds references to the same objects, not copies.
     */
    public List<AdapterBean> testItems, resultItems;

    public TestItemAdapter testAdapter, resultAdapter;

    /**
     * 听单模式：个位为实时单、十位为预约单的开启状态（1：开启，0：关闭）
     */
    public int state;

    @Override
    public int getLayoutId() {
        return R.layout.activity_listening_test;
    }

    @Override
    public void initView() {
        setTitle("听单检测");
        setLeftIconVisible(true);

        // Relies on titleStrs having been filled by the view binding, since the row count comes
        // from that array.
        buildTestItems();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        rvTest.setLayoutManager(linearLayoutManager);
        rvTest.addItemDecoration(new LinearDividerItemDecoration(getContext()));
        testAdapter = new TestItemAdapter(getContext(), testItems);
        rvTest.setAdapter(testAdapter);

        // The result adapter keeps this exact list instance, which buildResultList clears and
        // refills in place; assigning a new list later would leave the adapter showing the old
        // one.
        resultItems = new ArrayList<>();
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        rvResult.setLayoutManager(linearLayoutManager2);
        rvResult.addItemDecoration(new LinearDividerItemDecoration(getContext()));
        resultAdapter = new TestItemAdapter(getContext(), resultItems);
        rvResult.setAdapter(resultAdapter);
    }

    @Override
    public void initData() {
    }

    public final void buildTestItems() {
        testItems = new ArrayList<>();
        AdapterBean bean;
        // Index i fixes which check a row stands for, in the same order as the values the
        // presenter emits. The subtitle and action set here are what the row shows once it fails.
        // Any title past index 5 gets neither.
        for (int i = 0; i < titleStrs.length; i++) {
            bean = new AdapterBean();
            bean.setTitle(titleStrs[i]);
            bean.setStatus(STATUS_WAITING);

            switch (i) {
                case 0:
                    bean.setSubtitle("您的网络状态异常，请设置");
                    bean.setAction("去设置");
                    break;

                case 1:
                    bean.setSubtitle("您的定位服务已关闭，请开启");
                    bean.setAction("去开启");
                    break;

                case 2:
                    bean.setSubtitle("您的消息通知已关闭，请开启");
                    bean.setAction("去开启");
                    break;

                case 3:
                    bean.setSubtitle("您处于封禁状态，请联系客服解禁");
                    bean.setAction("去解禁");
                    break;

                case 4:
                    bean.setSubtitle("您已收车，请出车");
                    bean.setAction("去出车");
                    break;

                case 5:
                    bean.setSubtitle("听单模式");
                    bean.setAction("去设置");
                    break;
            }

            testItems.add(bean);
        }
    }

    @Override
    public ListeningTestPresenter createPresenter() {
        return new ListeningTestPresenter(this);
    }

    @Override
    public void onTestStarted() {
        radarChartView.startAnimation();
    }

    /**
     * A value of 0 marks the row failed and any other value marks it passed. For a row before the
     * last, the next row becomes testing and both are redrawn together. For the last row, the raw
     * value (the combined listening-mode code) is kept in state for buildResultList. Positions
     * outside the list are ignored.
     */
    @Override
    public void updateItemStatus(int pos, int state) {
        if (pos >= 0 && pos <= testItems.size() - 1) {
            testItems.get(pos).setStatus(state == 0 ? STATUS_FAILED : STATUS_SUCCESS);

            if (pos == testItems.size() - 1) {
                this.state = state;
                testAdapter.notifyItemChanged(pos);
            } else {
                testItems.get(pos + 1).setStatus(STATUS_TESTING);
                testAdapter.notifyItemRangeChanged(pos, 2);
            }
        }
    }

    @Override
    public void onTestFinished(boolean noError, String errMsg) {
        radarChartView.stopAnimation();
        buildResultList(noError, errMsg);
    }

    /**
     * 封装检测结果集
     *
     * @param noError 检测是否正常完成
     * @param errMsg  错误信息
     */
    public final void buildResultList(boolean noError, String errMsg) {
        // Cleared first so that a repeated run does not append to earlier results.
        resultItems.clear();
        if (noError) {
            for (int i = 0; i < testItems.size(); i++) {
                AdapterBean bean = testItems.get(i);
                int status = bean.getStatus();
                // The last row is judged by the listening-mode code rather than by pass/fail. Code
                // 11 (both modes on) leaves it out. Codes 0, 1 and 10 add it with a hint; for
                // example, 10 means appointment orders on and real-time off, so the hint suggests
                // enabling real-time orders. Any other code adds the row with its original
                // subtitle.
                if (i == testItems.size() - 1) {
                    if (state == 11) {
                        continue;
                    }

                    bean.setStatus(STATUS_NO_DATA);
                    switch (state) {
                        case 0:
                            bean.setSubtitle("您均未开启实时单和预约单，建议开启实时单和预约单");
                            break;

                        case 1:
                            bean.setSubtitle("您未开启预约单仅开启实时单，建议开启预约单");
                            break;

                        case 10:
                            bean.setSubtitle("您未开启实时单仅开启预约单，建议开启实时单");
                            break;
                    }

                    resultItems.add(bean);
                } else {
                    // Other rows appear in the results only if they failed. Setting NO_DATA here
                    // also changes the same object in testItems.
                    if (status == STATUS_FAILED) {
                        bean.setStatus(STATUS_NO_DATA);
                        resultItems.add(bean);
                    }
                }
            }
        } else {
            // After an error, only a message containing the word for network yields a result, and
            // that result is always the first row. Any other error leaves the list empty.
            if (errMsg.contains("网络")) {
                AdapterBean bean = testItems.get(0);
                bean.setStatus(STATUS_NO_DATA);
                resultItems.add(bean);
            }
        }

        // With nothing to report, the test list stays on screen and the result container stays
        // hidden.
        if (resultItems.size() > 0) {
            resultAdapter.notifyDataSetChanged();
            switchResultView(true);
        }
    }

    public final void switchResultView(boolean isShowResult) {
        // Returning to the test view sets every row back to waiting, which also undoes the NO_DATA
        // statuses that buildResultList put on the shared objects.
        if (!isShowResult) {
            for (int i = 0; i < testItems.size(); i++) {
                testItems.get(i).setStatus(STATUS_WAITING);
            }
            testAdapter.notifyDataSetChanged();
        }

        rvTest.setVisibility(isShowResult ? View.GONE : View.VISIBLE);
        llResult.setVisibility(isShowResult ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting before starting means each return to this screen, for example from a settings
        // page opened by an action button, reruns every check from the beginning.
        switchResultView(false);
        getPresenter().startTesting(testItems.size());
    }

    /**
     * Serves both lists. The layout depends only on each item's current status, so one object can
     * render as a status line or as a hint with an action button.
     */
    public class TestItemAdapter extends BaseRecyclerAdapter<AdapterBean> {
        public TestItemAdapter(Context context, List<AdapterBean> list) {
            super(context, list);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return viewType == 1 ? R.layout.item_listening_no_data : R.layout.item_listening_status;
        }

        @Override
        public int getItemViewType(int position) {
            int status = getData().get(position).getStatus();
            return status == STATUS_NO_DATA ? 1 : 0;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, final int layoutPosition, final AdapterBean item) {
            if (getItemViewType(layoutPosition) == 0) {
                holder.setText(R.id.listening_item_title, item.getTitle());
                switch (item.getStatus()) {
                    case STATUS_WAITING:
                        holder.setVisibility(R.id.listening_item_subtitle, View.VISIBLE);
                        holder.setVisibility(R.id.listening_item_status_icon, View.GONE);
                        holder.setText(R.id.listening_item_subtitle, "待检测");
                        break;

                    case STATUS_TESTING:
                        holder.setVisibility(R.id.listening_item_subtitle, View.VISIBLE);
                        holder.setVisibility(R.id.listening_item_status_icon, View.GONE);
                        holder.setText(R.id.listening_item_subtitle, "检测中");
                        break;

                    case STATUS_SUCCESS:
                        holder.setVisibility(R.id.listening_item_subtitle, View.GONE);
                        holder.setVisibility(R.id.listening_item_status_icon, View.VISIBLE);
                        holder.setBackgroundResource(R.id.listening_item_status_icon, R.mipmap.listening_status_success);
                        break;

                    case STATUS_FAILED:
                        holder.setVisibility(R.id.listening_item_subtitle, View.GONE);
                        holder.setVisibility(R.id.listening_item_status_icon, View.VISIBLE);
                        holder.setBackgroundResource(R.id.listening_item_status_icon, R.mipmap.listening_status_failed);
                        break;
                }
            } else {
                holder.setText(R.id.listening_item_title, item.getTitle());
                holder.setText(R.id.listening_item_subtitle, item.getSubtitle());
                holder.setText(R.id.listening_item_action, item.getAction());
                holder.setOnClickListener(R.id.listening_item_action, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = item.getTitle();
                        // The action is chosen by the row's title text, so these labels must match
                        // the strings in the title array exactly. A title with no matching case
                        // does nothing on click.
                        switch (title) {
                            case "账户状态":
                                String phoneService = AppPrefs.getPhoneService();
                                if (StringUtils.isEmpty(phoneService)) {
                                    ToastUtils.show(R.string.service_phone_empty);
                                } else {
                                    requestCallPhone(phoneService);
                                }
                                break;

                            case "网络状态":
                                AppUtils.openWirelessSettings(getContext());
                                break;

                            case "定位服务":
                                AppUtils.openLocationSettings(getContext());
                                break;

                            case "消息通知":
                                AppUtils.openAppNotificationSettings(getContext());
                                break;

                            case "听单状态":
                                // Finishes with RESULT_OK instead of opening a settings page,
                                // leaving the next step to the screen that started this one.
                                ListeningTestActivity.this.setResult(RESULT_OK);
                                ListeningTestActivity.this.finish();
                                break;

                            case "听单模式":
                                openActivity(OrderSettingActivity.class);
                                break;
                        }
                    }
                });
            }
        }
    }
}
