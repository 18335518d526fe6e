/*
 * Shows one of two settings lists, chosen by the int extra "type". For 0 it builds privacy rows
 * from privacy_setting_items and asks the presenter for agreements, which showAgreements puts in
 * front of the local rows when they arrive. For 1 it builds account rows from
 * account_setting_items. The list built in buildItems goes to the adapter, and onItemClick reads
 * it back by position. Taps are routed by the same type: privacy rows open a web page or the
 * permission screen, and account rows open a fixed screen per position.
 */
package com.cyvetix.app.ui.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.AgreementBean;
import com.cyvetix.app.ui.activity.setting.permission.SystemPermissionSettingActivity;
import com.cyvetix.app.ui.activity.setting.phone.OrderPhoneActivity;
import com.cyvetix.app.ui.activity.web.WebActivity;
import com.cyvetix.app.widget.decoration.DividerItemDecoration2;

import java.util.ArrayList;
import java.util.List;

import contract.PrivacySettingView;

public class PrivacySettingActivity extends BaseActivity<PrivacySettingPresenter> implements PrivacySettingView, BaseRecyclerAdapter.OnItemClickListener{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.btn_quit)
    Button btnQuit;

    /**
     * Titles of the local rows for type 0; each becomes an AgreementBean with only its name set.
     */
    @BindArray(R.array.privacy_setting_items)
    String[] privacyStrs;
    /**
     * Titles for type 1; onItemClick maps positions 0 to 2 to screens, so the order of this array
     * matters.
     */
    @BindArray(R.array.account_setting_items)
    String[] accountStrs;

    /**
     * Handed to the adapter in initView and later grown by showAgreements, which then calls
     * notifyDataSetChanged.
     */
    private List<AgreementBean> agreements;
    private AgreementAdapter adapter;
    /**
     * 0 for the privacy list, 1 for the account list; any other value builds an empty list and
     * makes taps do nothing.
     */
    private int type;

    /**
     * Callers pick the list with type; if the extra is missing, initView reads it back as 0.
     */
    public static void start(Activity activity, int type) {
        Intent intent=new Intent(activity, PrivacySettingActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_toolbar_account_setting;
    }

    @Override
    public PrivacySettingPresenter createPresenter() {
        return new PrivacySettingPresenter(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        type=getIntent().getIntExtra("type", 0);
        if(type==0) {
            setTitle("示例出行隐私管理");
        }
        else {
            setTitle("账号与安全");
        }
        setLeftIconVisible(true);

        tvRecord.setVisibility(View.GONE);
        btnQuit.setVisibility(View.GONE);

        // Must run before the adapter is created because the adapter receives agreements. For type
        // 0 it also starts the agreement request, whose callback uses adapter, so that result has
        // to arrive after initView returns.
        buildItems();

        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), R.dimen.dimen_ten, true, false, false, false));

        adapter=new AgreementAdapter(getContext(), agreements);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void buildItems(){
        agreements=new ArrayList<>();
        switch (type) {
            case 0:
                for(String privacyStr:privacyStrs){
                    AgreementBean item=new AgreementBean();
                    item.setName(privacyStr);
                    agreements.add(item);
                }
                getPresenter().loadAgreements();
                break;
            case 1:
                for(String accountStr:accountStrs){
                    AgreementBean item=new AgreementBean();
                    item.setName(accountStr);
                    agreements.add(item);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (type) {
            case 0:
                // Server agreements are inserted at the front, so position indexes the combined
                // list directly.
                AgreementBean item=agreements.get(position);
                // Entries with a positive id open their url in a web page; the locally built
                // entries get no id here and fall through to the system permission screen.
                if(item.getId()>0) {
                    WebActivity.launch(PrivacySettingActivity.this, item.getName(), item.getUrl());
                }
                else {
                    openActivity(SystemPermissionSettingActivity.class);
                }
                break;
            case 1:
                // Positions are tied to the order of the account array; a position of 3 or more
                // does nothing.
                switch (position) {
                    case 0:
                        openActivity(OrderPhoneActivity.class);
                        break;
                    case 1:
                        openActivity(ModifyPasswordActivity.class);
                        break;
                    case 2:
                        openActivity(AccountCancelActivity.class);
                        break;
                }
                break;
        }
    }

    @Override
    public void showAgreements(List<AgreementBean> items) {
        // A null or empty response leaves the local rows untouched. Otherwise the server entries
        // go before them: two agreements and three local rows give five rows, with the agreements
        // at 0 and 1.
        if(items!=null&&items.size()>0) {
            agreements.addAll(0, items);
            adapter.notifyDataSetChanged();
        }
    }

    private class AgreementAdapter extends BaseRecyclerAdapter<AgreementBean> {

        public AgreementAdapter(Context context, List<AgreementBean> items) {
            super(context, items);
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, final int position, AgreementBean item) {
            // Only the name is shown; id and url are read when the row is tapped.
            holder.setText(R.id.tv_title, item.getName());
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_simple_arrow;
        }
    }
}
