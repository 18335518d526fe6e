/*
 * Binds order rows for a RecyclerView. Each OrderBean's order info fills a title tag, order id,
 * use time, start and end sites, flight details, a flexbox list of label chips, a nested price
 * list and an action button. The type chosen at construction turns on single or multi selection,
 * which is kept in selectList and drawn by setItemSelect. It can instead turn on a looping list,
 * where getItemCount reports Integer.MAX_VALUE and onBindViewHolder folds positions back into the
 * data range before convert runs. Taps on the action button, and on price lists with more than one
 * entry, go to listeners set by the host along with the row position and order id.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.OrderBean;
import com.cyvetix.app.bean.OrderFlightInfoBean;
import com.cyvetix.app.bean.OrderInfoBean;
import com.cyvetix.app.bean.OrderPriceInfoItemBean;
import com.cyvetix.app.widget.myview.MarkTextView;
import com.cyvetix.app.widget.myview.NoTouchRecyclerView;
import com.cyvetix.app.widget.myview.TagTextView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import app.listener.NoRepeatClickListener;
import util.StringUtils;
import app.util.TextHighlighter;
import app.util2.StatusUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseRecyclerAdapter<OrderBean> {
    /**
     * Stays 0 when the two-argument constructor is used, so rows show no check icon and the item
     * count is the real size.
     */
    private int type;  //1 单选   2 多选  3 无限循环显示

    private int orangeMiddleColor;
    private int whiteColor;
    private int orangeTranslucentColor;

    /**
     * Orders the user has picked. The list is created only by the three-argument constructor, so
     * selection needs an adapter built that way. Membership is tested with OrderBean's equals.
     */
    private List<OrderBean> selectList;

    public OrderListAdapter(Context context, List<OrderBean> mData) {
        super(context, mData);
        init();
    }

    public OrderListAdapter(Context context, List<OrderBean> mData, int type) {
        super(context, mData);
        this.type = type;
        selectList = new ArrayList<>();
        init();
    }

    /**
     * Resolves the three colours once, so every bind and every setItemSelect call reuses them
     * instead of looking them up per row.
     */
    private void init() {
        orangeMiddleColor = ContextCompat.getColor(getContext(), R.color.orange_middle);
        whiteColor = ContextCompat.getColor(getContext(), R.color.white);
        orangeTranslucentColor = ContextCompat.getColor(getContext(), R.color.orange_translucent);
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // In loop mode with more than one order, the adapter reports Integer.MAX_VALUE rows so the
        // list can keep scrolling. A single order, or none, keeps the real count and is never
        // repeated.
        if (type == 3 && itemCount > 1) {
            return Integer.MAX_VALUE;
        } else {
            return itemCount;
        }
    }

    public List<OrderBean> getSelectList() {
        return selectList;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.f_order_item_layout;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Folds the virtual position back onto the data. For example, 3 orders at position 7 give
        // 7 % 3 = 1. Convert, its previous-date lookup and the click callbacks then all see a real
        // data index.
        if (type == 3) {
            super.onBindViewHolder(holder, position % getData().size());
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, OrderBean item) {
        //日期
        if (!StringUtils.isEmpty(item.getDate())) {
            TextView date = holder.getTextView(R.id.date);
            boolean showDate = false;
            // The date acts as a group heading. It shows only on the first row or where the date
            // differs from the previous order's, so dates A, A, B show on rows 0 and 2.
            if (position == 0 ||
                    !item.getDate().equals(getData().get(position - 1).getDate())) {
                //第一条数据或者时间不等于上一条数据的时间
                showDate = true;
            }
            date.setVisibility(showDate ? View.VISIBLE : View.GONE);
            if (showDate) {
                date.setText(item.getDate());
            }
        }

        //获取订单数据
        OrderInfoBean orderInfo = item.getOrder_info();
        // A row without order info hides the order's views, which a recycled view may still show.
        if (orderInfo == null) {
            holder.setVisibility(R.id.order_type, View.GONE);
            holder.getTextView(R.id.order_id).setText("");
            holder.setVisibility(R.id.use_car_time, View.GONE);
            holder.setVisibility(R.id.free_fee, View.GONE);
            holder.setVisibility(R.id.start_site, View.GONE);
            holder.setVisibility(R.id.end_site, View.GONE);
            holder.setVisibility(R.id.flight_info_layout, View.GONE);
            holder.setVisibility(R.id.label_info_list, View.GONE);
            holder.setVisibility(R.id.price_info_list, View.GONE);
            holder.setVisibility(R.id.order_button, View.GONE);
            return;
        }

        //title
        StringBuilder title = new StringBuilder();
        // The title is the platform, the order type name, then the car type name, joined by
        // spaces. When the car type name is empty, the order number is used instead. Platform "P",
        // type "T", no car type and number "42" give "P T 42".
        String orderTypeName = orderInfo.getOrder_type_name();
        String platform = orderInfo.getPlatform();
        if (!StringUtils.isEmpty(platform)) {
            title.append(platform).append(" ").append(orderTypeName);
        } else {
            title.append(orderTypeName);
        }

        String carTypeName = orderInfo.getCar_type_name();
        String number = orderInfo.getNumber();
        if (!StringUtils.isEmpty(carTypeName)) {
            title.append(" ").append(carTypeName);
        } else {
            if (!StringUtils.isEmpty(number)) {
                title.append(" ").append(number);
            }
        }

        String text = title.toString();
        TagTextView orderType = (TagTextView) holder.getView(R.id.order_type);
        if (!StringUtils.isEmpty(text)) {
            orderType.setVisibility(View.VISIBLE);
            orderType.setText(text);
            // The tag colour is chosen by StatusUtil from the order type name alone, not from the
            // platform or car part of the text.
            orderType.setColor(getContext().getResources().getColor(StatusUtil.getOrderTypeColorResId(orderTypeName)));
        } else {
            orderType.setVisibility(View.GONE);
        }

        //订单编号
        String strOrderId = "订单编号：" + orderInfo.getOrder_id();
        TextHighlighter.setHighlightedLabel(getContext(), strOrderId, holder.getTextView(R.id.order_id));

        //用车时间
        String useTime = orderInfo.getUse_time();
        String sys_expect_book_time = orderInfo.getSys_expect_book_time();
        String s;
        // Prefers the actual use time and falls back to the system's expected booking time. The
        // row is hidden when both are empty.
        if (StringUtils.isEmpty(useTime)) {
            if (!StringUtils.isEmpty(sys_expect_book_time)) {
                s = sys_expect_book_time;
            } else {
                s = "";
            }
        } else {
            s = useTime;
        }

        TextView useCarTime = holder.getTextView(R.id.use_car_time);
        if (!StringUtils.isEmpty(s)) {
            useCarTime.setVisibility(View.VISIBLE);
            String strUseTime = "用车时间：" + s;
            TextHighlighter.setHighlightedLabel(getContext(), strUseTime, useCarTime);
        } else {
            useCarTime.setVisibility(View.GONE);
        }

        //免佣单标识
        holder.setVisibility(R.id.free_fee, item.isIs_free_commission() ? View.VISIBLE : View.GONE);

        //开始位置
        MarkTextView startSite = (MarkTextView) holder.getView(R.id.start_site);
        if (StringUtils.isEmpty(orderInfo.getStart_add())) {
            startSite.setVisibility(View.GONE);
        } else {
            startSite.setVisibility(View.VISIBLE);
            startSite.setTextContent(orderInfo.getStart_add());
        }

        //结束位置
        MarkTextView endSite = (MarkTextView) holder.getView(R.id.end_site);
        if (StringUtils.isEmpty(orderInfo.getEnd_add())) {
            endSite.setVisibility(View.GONE);
        } else {
            endSite.setVisibility(View.VISIBLE);
            endSite.setTextContent(orderInfo.getEnd_add());
        }

        //航班信息
        initFlightInfo(holder, orderInfo);

        //订单标签
        List<String> labelInfo = item.getLabel_info();

        RecyclerView labelInfoList = (RecyclerView) holder.getView(R.id.label_info_list);

        if (labelInfo == null || labelInfo.isEmpty()) {
            labelInfoList.setVisibility(View.GONE);
        } else {
            labelInfoList.setVisibility(View.VISIBLE);
            // Views are recycled, so the flexbox manager (a row direction packed from the start)
            // is created only the first time this list is bound. The label adapter is rebuilt on
            // every bind.
            if (labelInfoList.getLayoutManager() == null) {
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
                layoutManager.setFlexDirection(FlexDirection.ROW);
                layoutManager.setJustifyContent(JustifyContent.FLEX_START);
                labelInfoList.setLayoutManager(layoutManager);
            }

            labelInfoList.setAdapter(new OrderLabelInfoListAdapter(getContext(), labelInfo));
        }

        //获取价格信息列表
        List<OrderPriceInfoItemBean> priceInfoList = item.getPrice_info();

        NoTouchRecyclerView priceInfo = (NoTouchRecyclerView) holder.getView(R.id.price_info_list);

        if (priceInfoList == null || priceInfoList.isEmpty()) {
            priceInfo.setVisibility(View.GONE);
        } else {
            priceInfo.setVisibility(View.VISIBLE);
            // The layout manager is created once per recycled view, but a new price adapter is
            // built on every bind.
            if (priceInfo.getLayoutManager() == null) {
                priceInfo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL
                        , false));
            }

            OrderPriceInfoListAdapter adapter = new OrderPriceInfoListAdapter(getContext(), priceInfoList);
            // Only a price list with more than one entry forwards taps. It reports this row's
            // position and order id to onPriceClickListener and sets the no-touch flag to false. A
            // single entry gets no item click handler.
            if (priceInfoList.size() > 1) {
                adapter.setOnItemClickListener((view, pos) -> {
                    if (onPriceClickListener != null) {
                        onPriceClickListener.onPriceClick(position, orderInfo.getOrder_id());
                    }
                });
                priceInfo.setNoTouchEvent(false);
            }

            priceInfo.setAdapter(adapter);
        }

        //操作按钮的状态
        String buttonStr = orderInfo.getStatus_name();
        Button orderButton = holder.getButton(R.id.order_button);
        if (StringUtils.isEmpty(buttonStr)) {
            orderButton.setVisibility(View.GONE);
        } else {
            orderButton.setVisibility(View.VISIBLE);
            orderButton.setText(buttonStr);
            // The literal status "抢单" gets the filled orange button with white text. Every other
            // status shows orange text with no background.
            if (buttonStr.equals("抢单")) {
                orderButton.setBackgroundResource(R.drawable.action_button_orange_round);
                orderButton.setTextColor(whiteColor);
            } else {
                orderButton.setBackground(null);
                orderButton.setTextColor(orangeMiddleColor);
            }
        }
        // The listener is attached even when the button is hidden. On click it reads the status
        // id, status name and order id from the orderInfo captured at bind time.
        orderButton.setOnClickListener(new NoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View view) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonClick(position,
                            orderInfo.getStatus_id(),
                            orderInfo.getStatus_name(),
                            orderInfo.getOrder_id());
                }
            }
        });

        ImageView selectImage = holder.getImageView(R.id.select_image);
        // Only modes 1 and 2 show the check icon. Its state and the row background depend on
        // whether selectList holds this order.
        if (type == 1 || type == 2) {
            selectImage.setVisibility(View.VISIBLE);
            View itemLayout = holder.getView(R.id.item_layout);
            setItemSelect(selectImage, itemLayout, selectList.contains(item));
        } else {
            selectImage.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化航班信息
     */
    private void initFlightInfo(BaseRecyclerViewHolder holder, OrderInfoBean orderInfo) {
        // Number, status and tip are each shown only when non-empty, independently of one another.
        // The surrounding layout is visible whenever flight info exists. Without flight info, the
        // layout and all three children are hidden.
        OrderFlightInfoBean flightInfo = orderInfo.getFlight_info();
        View flightInfoLayout = holder.getView(R.id.flight_info_layout);
        TextView flightNumber = holder.getTextView(R.id.flight_number);
        TagTextView flightStatus = (TagTextView) holder.getView(R.id.flight_status);
        TextView flightInfoTip = holder.getTextView(R.id.flight_info_tip);
        if (flightInfo != null) {
            flightInfoLayout.setVisibility(View.VISIBLE);
            String number = flightInfo.getNumber();
            String status = flightInfo.getStatus();
            String tip = flightInfo.getTip();
            if (!StringUtils.isEmpty(number)) {
                flightNumber.setText(number);
                flightNumber.setVisibility(View.VISIBLE);
            } else {
                flightNumber.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(status)) {
                flightStatus.setText(status);
                flightStatus.setVisibility(View.VISIBLE);
            } else {
                flightStatus.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(tip)) {
                flightInfoTip.setText(tip);
                flightInfoTip.setVisibility(View.VISIBLE);
            } else {
                flightInfoTip.setVisibility(View.GONE);
            }
        } else {
            flightInfoLayout.setVisibility(View.GONE);
            flightNumber.setVisibility(View.GONE);
            flightStatus.setVisibility(View.GONE);
            flightInfoTip.setVisibility(View.GONE);
        }
    }

    /**
     * A selected row gets the checked icon on the translucent orange background. An unselected row
     * gets the normal icon on white.
     */
    private void setItemSelect(ImageView iv, View v, boolean is) {
        if (is) {
            iv.setImageResource(R.mipmap.order_check_selected);
            v.setBackgroundColor(orangeTranslucentColor);
        } else {
            iv.setImageResource(R.mipmap.order_check_normal);
            v.setBackgroundColor(whiteColor);
        }
    }

    /**
     * Toggles the order at data index pos; a selected order is removed and only its row is
     * redrawn. In single-select mode (type 1), a new pick clears the old one first and redraws the
     * whole list, because the previously checked row could be anywhere. In other modes the order
     * is added and only its row is redrawn.
     */
    public void setSelectList(int pos) {
        OrderBean itemData = getData().get(pos);
        if (selectList.contains(itemData)) {
            selectList.remove(itemData);
            notifyItemChanged(pos);
        } else {
            if (type == 1) {
                selectList.clear();
                selectList.add(itemData);
                notifyDataSetChanged();
            } else {
                selectList.add(itemData);
                notifyItemChanged(pos);
            }
        }
    }

    /**
     * Both listeners are optional; each click handler checks for null before calling.
     */
    private OnButtonClickListener onButtonClickListener;
    private OnPriceClickListener onPriceClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public void setOnPriceClickListener(OnPriceClickListener onPriceClickListener) {
        this.onPriceClickListener = onPriceClickListener;
    }

    public interface OnButtonClickListener {
        /**
         * Receives the bound row position (a data index in loop mode) with the order's status id,
         * status name and order id.
         */
        void onButtonClick(int pos, int status_id, String status_name, String order_id);
    }

    public interface OnPriceClickListener {
        /**
         * Receives the bound row position and order id when a price list with more than one entry
         * is tapped.
         */
        void onPriceClick(int pos, String order_id);
    }

}
