/*
 * Shows a list of CommonBean options and returns the tapped one to the calling activity.
 * startWithValue packs the title, item type, current value name and a copy of the list into the
 * intent. initView unpacks them, and the adapter colors the row whose name equals valueName. A tap
 * puts that bean under "select", sets RESULT_OK and finishes; leaving with back returns no result.
 */
package com.cyvetix.app.ui.activity.register.driver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.base.SimpleActivity;
import com.cyvetix.app.bean.CommonBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 注册项选择页：列出 list 供选择，当前值（valueName）高亮。选中后以 RESULT_OK 返回请求码 123，
 * 选中项放在 "select"（CommonBean）。
 */
public class RegisterSelectorActivity extends SimpleActivity {

    public static final int REQUEST_CODE = 123;

    @BindView(R.id.rv_selector)
    RecyclerView recyclerView;

    public List<CommonBean> list;
    public String valueName;

    public static void start(Activity activity, String title, String itemType, List<CommonBean> list) {
        // No current value is passed, so no row is highlighted.
        startWithValue(activity, title, itemType, null, list);
    }

    public static void startWithValue(Activity activity, String title, String itemType, String valueName, List<CommonBean> list) {
        Intent intent = new Intent(activity, RegisterSelectorActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("itemType", itemType);
        intent.putExtra("valueName", valueName);
        // The list is copied into an ArrayList, so it goes into the intent as a Serializable extra
        // whatever List type the caller holds.
        intent.putExtra("list", new ArrayList<>(list));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        Intent intent = getIntent();
        setTitle("选择" + intent.getStringExtra("title"));
        setLeftIconVisible(true);
        valueName = intent.getStringExtra("valueName");
        Serializable data = intent.getSerializableExtra("list");
        // If the list extra is missing, an empty list is used and the page opens blank.
        list = data != null ? (List<CommonBean>) data : new ArrayList<CommonBean>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SelectorAdapter adapter = new SelectorAdapter(getContext(), list);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent result = new Intent();
                // The bean is taken from list by adapter position. The adapter draws from this
                // same list, so the tapped row and the result match.
                result.putExtra("select", list.get(position));
                setResult(RESULT_OK, result);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    public class SelectorAdapter extends BaseRecyclerAdapter<CommonBean> {

        public SelectorAdapter(Context context, List<CommonBean> data) {
            super(context, data);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, CommonBean item) {
            TextView textView = holder.getTextView(android.R.id.text1);
            textView.setText(item.getName());
            // Rows match by name only: a null valueName highlights nothing, and every row with a
            // duplicate name is highlighted.
            boolean selected = valueName != null && valueName.equals(item.getName());
            textView.setTextColor(selected ? Color.parseColor("#1E88E5") : Color.parseColor("#333333"));
        }
    }
}
