/*
 * Shows one problem report handed over by the launching screen. start puts the report bean into
 * the Intent, and initData reads it back and fills the header views through setLabeledText. It
 * then shows or hides the order block and builds two vertical lists, one of image urls and one of
 * replies. The image urls are collected into the imageUrls field, which the click listener later
 * indexes by adapter position to open the tapped image, so the two must stay in the same order.
 * The order id is kept in orderId so the copy button can put it on the clipboard.
 */
package com.cyvetix.app.ui.activity.order.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.base.SimpleActivity;
import com.cyvetix.app.bean.OrderInfoBean;
import com.cyvetix.app.bean.ProblemReportDetailBean;
import com.cyvetix.app.bean.ProblemReportReplyBean;
import com.cyvetix.app.ui.activity.dialog.ImageDialogActivity;
import com.cyvetix.app.widget.myview.MarkTextView;

import app.util.AppUtils;
import app.util.ImageLoader;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderReportDetailActivity extends SimpleActivity {

    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.root_order)
    View rootOrder;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.mtv_order_time)
    MarkTextView mtvOrderTime;
    @BindView(R.id.mtv_order_start)
    MarkTextView mtvOrderStart;
    @BindView(R.id.mtv_order_end)
    MarkTextView mtvOrderEnd;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.rv_reply)
    RecyclerView rvReply;

    /**
     * Set only when the report carries order info; otherwise it stays null and the copy handler
     * does nothing.
     */
    public String orderId;
    public ProblemReportDetailBean report;
    /**
     * The same list instance is handed to ImageAdapter2, so adapter position p maps to
     * imageUrls.get(p) in ImageItemClickListener.
     */
    public List<String> imageUrls;

    /**
     * The extra key "report" must match the one initData reads back with getSerializableExtra.
     */
    public static void start(Activity activity, ProblemReportDetailBean report) {
        Intent intent = new Intent(activity, OrderReportDetailActivity.class);
        intent.putExtra("report", report);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_report_detail;
    }

    @Override
    public void initView() {
        setTitle("报备详情");
        setLeftIconVisible(true);
    }

    @Override
    public void initData() {
        // Reads back the bean stored by start under the same key.
        report = (ProblemReportDetailBean) getIntent().getSerializableExtra("report");

        // setLabeledText hides any view whose value is empty, so a report without remarks shows no
        // remark row at all, and the status and creation time show without a label.
        setLabeledText(tvCreate, null, report.getCreated_at());
        setLabeledText(tvId, "报备编号", report.getId());
        setLabeledText(tvStatus, null, report.getStatus_name());
        setLabeledText(tvType, "报备类型", report.getReport_type_name());
        setLabeledText(tvRemark, "报备原因", report.getRemarks());

        OrderInfoBean orderInfo = report.getOrder_info();
        // Without order info the whole order block is hidden and orderId is left unset.
        if (orderInfo == null) {
            rootOrder.setVisibility(View.GONE);
        } else {
            rootOrder.setVisibility(View.VISIBLE);

            orderId = orderInfo.getOrder_id();
            setLabeledText(tvOrderId, null, orderId);

            // fall back to the use time when no expected booking time is set
            String orderTime = orderInfo.getSys_expect_book_time();
            String useTime = orderInfo.getUse_time();
            // For example, an empty expected time with a use time of "10:00" shows "10:00". If
            // both are empty, the view gets an empty string rather than null.
            if (StringUtils.isEmpty(orderTime)) {
                if (!StringUtils.isEmpty(useTime)) {
                    orderTime = useTime;
                } else {
                    orderTime = "";
                }
            }
            mtvOrderTime.setTextContent(orderTime);
            mtvOrderStart.setTextContent(orderInfo.getStart_add());
            mtvOrderEnd.setTextContent(orderInfo.getEnd_add());
        }

        String urlFront = report.getFront_url();
        String urlCall = report.getCall_url();
        String urlList = report.getImage_list();
        // The list order is the front image, then the call image, then each piece of the
        // comma-separated image_list. For "a.jpg,,b.jpg" the empty middle piece is skipped, giving
        // at most front, call, a.jpg, b.jpg.
        imageUrls = new ArrayList<>();
        if (!StringUtils.isEmpty(urlFront)) {
            imageUrls.add(urlFront);
        }
        if (!StringUtils.isEmpty(urlCall)) {
            imageUrls.add(urlCall);
        }
        if (!StringUtils.isEmpty(urlList)) {
            String[] urls = urlList.split(",");
            for (int i = 0; i < urls.length; i++) {
                if (!StringUtils.isEmpty(urls[i])) {
                    imageUrls.add(urls[i]);
                }
            }
        }
        if (imageUrls.size() > 0) {
            rvImg.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rvImg.setLayoutManager(layoutManager);
            // Nested scrolling is turned off so the list moves with the surrounding page instead
            // of scrolling on its own.
            rvImg.setNestedScrollingEnabled(false);
            // The adapter receives imageUrls itself, which keeps adapter positions and the
            // listener's lookups aligned.
            BaseRecyclerAdapter adapterImage = new ImageAdapter2(this.getContext(), imageUrls);
            adapterImage.setOnItemClickListener(new ImageItemClickListener());
            rvImg.setAdapter(adapterImage);
        } else {
            rvImg.setVisibility(View.GONE);
        }

        List<ProblemReportReplyBean> replies = report.getReport_info();
        // A null or empty reply list hides the reply section entirely.
        if (replies != null && replies.size() > 0) {
            rvReply.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rvReply.setLayoutManager(layoutManager);
            rvReply.setNestedScrollingEnabled(false);
            ReplyAdapter replyAdapter = new ReplyAdapter(getContext(), replies);
            rvReply.setAdapter(replyAdapter);
        } else {
            rvReply.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the view when StringUtils.isEmpty judges content empty; otherwise it shows the
     * content, prefixed by the label and a full-width colon when a label is given. For example,
     * label "X" with content "12" gives "X：12", while a null label shows just "12". A null view is
     * ignored.
     */
    public final void setLabeledText(TextView view, String label, String content) {
        if (view != null) {
            if (StringUtils.isEmpty(content)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(label)) {
                    view.setText(content);
                } else {
                    view.setText(label + "：" + content);
                }
            }
        }
    }

    @OnClick(R.id.btn_copy)
    public void onClick(View view) {
        int i = view.getId();
        // Copies only when an order id was loaded, so for a report without order info the button
        // does nothing.
        if (i == R.id.btn_copy) {
            if (!StringUtils.isEmpty(orderId)) {
                AppUtils.copyToClipboard(getContext(), orderId);
            }
        }
    }

    /**
     * Renders each reply with its time and name. The content line is the remarks alone when the
     * status name is empty, otherwise the status name and the remarks on two lines.
     */
    public class ReplyAdapter extends BaseRecyclerAdapter<ProblemReportReplyBean> {

        public ReplyAdapter(Context context, List<ProblemReportReplyBean> data) {
            super(context, data);
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, ProblemReportReplyBean reply) {
            holder.setText(R.id.tv_time, reply.getCreated_at());
            holder.setText(R.id.tv_name, reply.getName());
            String status = reply.getStatus_name();
            String remark = reply.getRemarks();
            if (StringUtils.isEmpty(status)) {
                holder.setText(R.id.tv_content, remark);
            } else {
                holder.setText(R.id.tv_content, status + "\n" + reply.getRemarks());
            }
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_report_reply;
        }
    }

    /**
     * Opens the tapped image by looking up its url in imageUrls at the clicked adapter position;
     * empty urls are ignored.
     */
    public class ImageItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            String url = imageUrls.get(position);
            if (!StringUtils.isEmpty(url)) {
                ImageDialogActivity.startWithUrl(getContext(), url);
            }
        }
    }

    /**
     * Loads each url into the item's image view through ImageLoader, with a placeholder while it
     * loads.
     */
    public class ImageAdapter2 extends BaseRecyclerAdapter<String> {

        public ImageAdapter2(Context context, List<String> data) {
            super(context, data);
        }

        @Override
        public void convert(BaseRecyclerViewHolder holder, int position, String url) {
            ImageView ivImage = holder.getImageView(R.id.iv_image);
            ImageLoader.loadUrlWithPlaceholder(getContext(), url, ivImage);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_problem_image;
        }
    }
}
