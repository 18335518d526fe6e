/*
 * Shows the registration help screen: one problem list from the presenter is split into a vertical
 * text list of common problems and a three-column grid of image buttons, both drawn by the inner
 * adapter. initView must create both lists and adapters before the presenter's result reaches
 * showProblems, which fills them in place. Tapping a common problem either opens its URL in a web
 * page or asks the presenter for details, which come back through showProblemDetail using the
 * remembered selectedItem. Grid buttons are routed by their title, and the two bottom text views
 * show a toast or dial the stored service phone number.
 */
package com.cyvetix.app.ui.activity.register.problem;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseActivity;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.ProblemBean;
import com.cyvetix.app.bean.ProblemDetailBean;
import com.cyvetix.app.bean.VersionBean;
import com.cyvetix.app.ui.activity.order.selector.OrderSelectorActivity;
import com.cyvetix.app.ui.activity.register.problem.detail.ProblemRegisterDetailActivity;
import com.cyvetix.app.ui.activity.setting.FeedbackActivity;
import com.cyvetix.app.ui.activity.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

import app.problem.ProblemView;
import app.util.AppPrefs;
import app.util.ImageLoader;
import util.StringUtils;

public class ProblemCommonActivity extends BaseActivity<ProblemRegisterPresenter> implements ProblemView {

    @BindArray(R.array.register_suggest_text)
    String[] strTexts;
    @BindArray(R.array.register_suggest_img)
    String[] strImgs;

    @BindView(R.id.rv_text)
    RecyclerView rvText;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;

    private ProblemCommonAdapter commonProblemAdapter;
    private List<ProblemBean> commonProblems;
    /**
     * Set by CommonProblemClickListener just before submitProblem and read in showProblemDetail to
     * title the detail screen, so the detail opened is always titled after the last tapped row.
     */
    private ProblemBean selectedItem;

    private ProblemCommonAdapter buttonAdapter;
    private List<ProblemBean> buttonItems;

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_commom;
    }

    @Override
    public void initData() {
        getPresenter().loadProblems();
    }

    @Override
    public void initView() {
        setTitle("常见问题");
        setLeftIconVisible(true);

        LinearLayoutManager commonLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvText.setLayoutManager(commonLayoutManager);
        rvText.setNestedScrollingEnabled(false);
        // Each adapter gets its own backing list, which showProblems later appends to directly
        // before notifying the adapter.
        commonProblems = new ArrayList<>();

        commonProblemAdapter = new ProblemCommonAdapter(getContext(), commonProblems);
        commonProblemAdapter.setOnItemClickListener(new CommonProblemClickListener());
        rvText.setAdapter(commonProblemAdapter);

        // Three buttons per row; the adapter picks the image item layout here because every entry
        // added to this list has type "button".
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rvImg.setLayoutManager(gridLayoutManager);
        rvImg.setNestedScrollingEnabled(false);
        buttonItems = new ArrayList<>();
        buttonAdapter = new ProblemCommonAdapter(getContext(), buttonItems);
        buttonAdapter.setOnItemClickListener(new ButtonItemClickListener());
        rvImg.setAdapter(buttonAdapter);
    }

    @Override
    public void showProblems(List<ProblemBean> beans) {
        // Items are sorted by type: "common_problem" goes to the text list, "button" goes to the
        // grid unless its title is "违规查询", and any other type is dropped. A null list leaves both
        // lists as they were, but both adapters are still notified. The lists are appended to and
        // never cleared, so a second call adds the items again.
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                ProblemBean item = beans.get(i);
                if (item.getType().equals("common_problem")) {
                    commonProblems.add(item);
                } else if (item.getType().equals("button")) {
                    if (!item.getTitle().equals("违规查询")) {
                        buttonItems.add(item);
                    }
                }
            }
        }
        commonProblemAdapter.notifyDataSetChanged();
        buttonAdapter.notifyDataSetChanged();
    }

    @Override
    public ProblemRegisterPresenter createPresenter() {
        return new ProblemRegisterPresenter(this);
    }

    @OnClick({R.id.tv_cancle, R.id.tv_service})
    public void onClick(View v) {
        switch (v.getId()) {
            // The cancel view only shows the coming_task toast.
            case R.id.tv_cancle:
                showToastRes(R.string.coming_task);
                break;
            case R.id.tv_service:
                // With no stored service number a tip toast is shown; otherwise the number is
                // passed to the base activity's call request.
                String phone = AppPrefs.getPhoneService();
                if (StringUtils.isEmpty(phone)) {
                    showToastRes(R.string.tip_phone_null);
                } else {
                    requestCallPhone(phone);
                }
                break;
        }
    }

    @Override
    public void showVersion(VersionBean version) {

    }

    @Override
    public void showProblemDetail(ProblemDetailBean info) {
        // Nothing opens when the response carries no info.
        if (info.getInfo() != null) {
            ProblemRegisterDetailActivity.start(this, selectedItem.getTitle(), info);
        }
    }

    /**
     * A row with a non-empty URL opens in a web page titled with the row title; otherwise its id
     * and type go to the presenter, and the answer arrives later in showProblemDetail.
     */
    class CommonProblemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            selectedItem = commonProblems.get(position);
            if (!StringUtils.isEmpty(selectedItem.getUrl())) {
                WebActivity.start(ProblemCommonActivity.this, selectedItem.getTitle(), selectedItem.getUrl());
            } else {
                getPresenter().submitProblem(selectedItem.getId(), selectedItem.getType());
            }
        }
    }

    /**
     * Routes by the button's title text; a title matching no case does nothing.
     */
    class ButtonItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            String text = buttonItems.get(position).getTitle();
            switch (text) {
                case "意见反馈":
                    openActivity(FeedbackActivity.class);
                    break;
                case "违规查询":
                    showToastRes(R.string.coming_task);
                    break;
                case "一键报备":
                    openActivity(OrderSelectorActivity.class);
                    break;
            }
        }
    }

    /**
     * Used for both lists: the view type comes from each item's own type, so one adapter class
     * renders both text rows and image buttons.
     */
    public class ProblemCommonAdapter extends BaseRecyclerAdapter<ProblemBean> {

        public ProblemCommonAdapter(Context context, List<ProblemBean> problems) {
            super(context, problems);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            if (viewType == 0) {
                return R.layout.item_common_problem;
            }
            return R.layout.item_img_problem;
        }

        /**
         * Returns 1 only for type "button" and 0 for anything else, including an empty type;
         * getItemLayoutId maps 0 to the text row layout and 1 to the image layout.
         */
        @Override
        public int getItemViewType(int position) {
            String type = getData().get(position).getType();
            if (!StringUtils.isEmpty(type) && type.equals("button")) {
                return 1;
            }
            return 0;
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, ProblemBean data) {
            // The view type is recomputed here so the filled views match the layout chosen for
            // this position: only the title for 0, and the title plus an image loaded from the
            // item's img URL with a placeholder for 1.
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                holder.setText(R.id.tv_text, data.getTitle());
            } else {
                holder.setText(R.id.tv_img_text, data.getTitle());
                ImageLoader.loadUrlWithPlaceholder(getContext(), data.getImg(), holder.getImageView(R.id.iv_img));
            }
        }
    }


}
