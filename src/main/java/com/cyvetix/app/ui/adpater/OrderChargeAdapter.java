/*
 * Binds the editable list of extra charges for a fare and keeps the totals in step with what the
 * driver types. Binding attaches one TextWatcher per input row. The watcher runs fixInput, stores
 * the accepted text in the bean, runs compute, refreshes the shown fee and then notifies the
 * listener. The beans in the data list are the only state: getChargeFee and getTotalFee recompute
 * every priced row from them, so they can be called at any time. setEnable rebinds all rows to
 * lock or unlock their inputs.
 */
package com.cyvetix.app.ui.adpater;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvetix.app.R;
import com.cyvetix.app.base.BaseRecyclerAdapter;
import com.cyvetix.app.base.BaseRecyclerViewHolder;
import com.cyvetix.app.bean.OrderChargeAdapterBean;
import com.hjq.toast.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Extra charges of a fare. Type 0 rows are group titles; type 1 and 2 rows take an amount.
 * Type 2 amounts are money and count as they are. Type 1 amounts are quantities priced by
 * computeFee: exceeded kilometres times the price, or, when a time unit is given, the overtime
 * minutes beyond the free waiting time, counted in started units of that many minutes, times the
 * price. That fee goes into computeResult (rounded to computeScale) and is what is sent; for the
 * overtime row overtimeMinutes keeps the minutes entered.
 * Input keeps to inputScale decimals and to inputLimit; each accepted change is reported to the
 * listener, which reads getChargeFee / getTotalFee again.
 */
public class OrderChargeAdapter extends BaseRecyclerAdapter<OrderChargeAdapterBean> {

    /**
     * Only type 0 maps to TYPE_TITLE. Types 1 and 2, and any other value, share TYPE_INPUT and so
     * the same input layout.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_INPUT = 1;

    /**
     * Read only inside convert, so a change reaches the rows only after a rebind, which setEnable
     * triggers. Starts true, so rows are editable until setEnable(false) is called.
     */
    private boolean enable = true;
    private OnOrderChargeChangedListener listener;

    public OrderChargeAdapter(Context context, List<OrderChargeAdapterBean> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer positions are left to the base class so that they keep their own view
        // types.
        if (isHeaderView(position) || isFooterView(position)) {
            return super.getItemViewType(position);
        }
        return getItem(position).getType() == 0 ? TYPE_TITLE : TYPE_INPUT;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        if (viewType == TYPE_TITLE) {
            return R.layout.item_order_charge_title;
        }
        return R.layout.item_order_charge_input;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, int position, final OrderChargeAdapterBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // Title rows carry only tv_title, so binding stops here for them.
        if (item.getType() == 0) {
            return;
        }
        holder.setText(R.id.tv_unit, item.getInputUnit());
        final TextView tvResult = holder.getTextView(R.id.tv_result);
        // The stored result is shown before the text is set, so a bound row shows its last fee
        // without waiting for a text change.
        showResult(tvResult, item);

        final EditText etInput = holder.getView(R.id.et_input);
        // A recycled row still has the watcher of the item it showed before.
        TextWatcher oldWatcher = (TextWatcher) etInput.getTag();
        if (oldWatcher != null) {
            // Removing the old watcher before setText at the next steps stops the old watcher from
            // writing this item's text into the previous bean and firing the listener for it.
            etInput.removeTextChangedListener(oldWatcher);
        }
        // The decimal key is offered only when the row accepts decimals. fixInput still cuts any
        // decimals that are pasted into an integer row.
        if (item.getInputScale() > 0) {
            etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // With a limit the hint reads "最多" followed by the limit, for example "最多100"; without a
        // limit it reads "0".
        etInput.setHint(TextUtils.isEmpty(item.getInputLimit()) ? "0" : "最多" + item.getInputLimit());
        // The text is set while no watcher is attached, so binding neither calls compute nor
        // notifies the listener.
        etInput.setText(item.getInputContent());
        etInput.setEnabled(enable);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // On the second pass, after the setText below, the text is already fixed, so the
                // change is accepted and goes on to be stored.
                String fixed = fixInput(text, item);
                if (!fixed.equals(text)) {
                    // Setting the text runs this watcher again with the fixed value.
                    etInput.setText(fixed);
                    // Places the cursor after the last character so typing continues at the end of
                    // the corrected value.
                    etInput.setSelection(fixed.length());
                    return;
                }
                // The text is stored before compute because compute reads inputContent from the
                // bean, not from the field.
                item.setInputContent(text);
                compute(item);
                showResult(tvResult, item);
                if (listener != null) {
                    // The listener is called only after the bean holds the new result, so
                    // getChargeFee and getTotalFee already see it.
                    listener.onOrderChargeChanged();
                }
            }
        };
        etInput.addTextChangedListener(watcher);
        // The tag holds this watcher so the next bind of this view can find it and remove it.
        etInput.setTag(watcher);
    }

    /**
     * A leading '.' gets a 0 in front, decimals beyond inputScale are cut off, and a value above
     * inputLimit becomes the limit, with a toast.
     */
    private String fixInput(String text, OrderChargeAdapterBean item) {
        // For example, ".5" becomes "0.5", and a lone "." becomes "0." with no decimals yet.
        if (text.startsWith(".")) {
            text = "0" + text;
        }
        int dot = text.indexOf('.');
        if (dot >= 0) {
            int scale = item.getInputScale();
            // With a scale of 0 or less the dot and everything after it are dropped, so "12.5"
            // becomes "12".
            if (scale <= 0) {
                text = text.substring(0, dot);
            } else if (text.length() - dot - 1 > scale) {
                // Decimals are cut, not rounded. With a scale of 2, "3.456" becomes "3.45".
                text = text.substring(0, dot + 1 + scale);
            }
        }
        String limit = item.getInputLimit();
        // The limit is compared as a number, and empty text never triggers it. With a limit of
        // "100", "150" shows the toast and becomes "100". The limit string is returned as it
        // stands.
        if (!TextUtils.isEmpty(limit) && !TextUtils.isEmpty(text)
                && toDecimal(text).compareTo(toDecimal(limit)) > 0) {
            ToastUtils.show(item.getTitle() + "不能大于" + limit + item.getInputUnit());
            text = limit;
        }
        return text;
    }

    private void showResult(TextView tvResult, OrderChargeAdapterBean item) {
        // The result is hidden for rows without a price, and for priced rows before any result is
        // stored.
        if (TextUtils.isEmpty(item.getComputeFee()) || TextUtils.isEmpty(item.getComputeResult())) {
            tvResult.setVisibility(View.GONE);
        } else {
            tvResult.setVisibility(View.VISIBLE);
            // The text is the stored result followed by "元", for example "6.00元".
            tvResult.setText(item.getComputeResult() + "元");
        }
    }

    /**
     * Works out computeResult of a priced row; rows without computeFee are left alone.
     */
    private void compute(OrderChargeAdapterBean item) {
        // Type 2 money rows and unpriced rows end here, so their computeResult is never touched.
        if (TextUtils.isEmpty(item.getComputeFee())) {
            return;
        }
        // Empty or invalid input counts as 0 through toDecimal, and the result becomes 0 at the
        // row's scale.
        BigDecimal input = toDecimal(item.getInputContent());
        BigDecimal fee = toDecimal(item.getComputeFee());
        BigDecimal result;
        if (!TextUtils.isEmpty(item.getComputeUnitConvert())) {
            // 超时时长：扣除免费等待时长后，按计价单位（不足一个单位按一个单位）计费
            item.setOvertimeMinutes(item.getInputContent());
            BigDecimal unit = toDecimal(item.getComputeUnitConvert());
            // Example: free wait "10", unit "5", price "2" and input "23". Then over is 13,
            // CEILING gives 3 units, and the result is 6.
            BigDecimal over = input.subtract(toDecimal(item.getFreeWaitDuration()));
            // A unit of 0 or less would leave nothing to divide by, and input within the free time
            // has nothing to charge, so both cases give 0.
            if (unit.signum() <= 0 || over.signum() <= 0) {
                result = BigDecimal.ZERO;
            } else {
                result = over.divide(unit, 0, RoundingMode.CEILING).multiply(fee);
            }
        } else {
            // Example for the distance case: 3.5 km at a price of 2 gives 7.0.
            result = input.multiply(fee);
        }
        // Rounds half up to computeScale. With a scale of 2, 7.0 is stored as "7.00" and 6 as
        // "6.00".
        item.setComputeResult(result.setScale(item.getComputeScale(), RoundingMode.HALF_UP).toPlainString());
    }

    /**
     * Sum of all extra charges, with two decimals: the fees of priced (type 1) rows plus the
     * money (type 2) rows.
     */
    public String getChargeFee() {
        // Example: a priced row at "6.00" plus a type 2 row of "5" gives "11.00".
        return sumCharges().setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The drive price plus all extra charges, with two decimals.
     */
    public String getTotalFee(String drivePrice) {
        // An empty or invalid drive price counts as 0. Example: "30" plus 11 in charges gives
        // "41.00".
        return toDecimal(drivePrice).add(sumCharges()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private BigDecimal sumCharges() {
        BigDecimal sum = BigDecimal.ZERO;
        // Every priced row is recomputed here, so the sum holds even for rows that were never
        // bound or whose inputs changed in the bean alone. Type 0 rows and type 1 rows without
        // computeFee add nothing.
        for (OrderChargeAdapterBean item : getData()) {
            if (item.getType() == 2) {
                sum = sum.add(toDecimal(item.getInputContent()));
            } else if (item.getType() == 1 && !TextUtils.isEmpty(item.getComputeFee())) {
                compute(item);
                sum = sum.add(toDecimal(item.getComputeResult()));
            }
        }
        return sum;
    }

    /**
     * Empty or non-numeric text counts as 0.
     */
    private static BigDecimal toDecimal(String text) {
        if (TextUtils.isEmpty(text)) {
            return BigDecimal.ZERO;
        }
        try {
            // Surrounding spaces are trimmed, and text that does not parse, such as "abc", becomes
            // 0.
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * false locks every input, e.g. once the payment code is shown.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
        // Every row is rebound because the enabled state is applied only in convert.
        notifyDataSetChanged();
    }

    public void setListener(OnOrderChargeChangedListener listener) {
        this.listener = listener;
    }

    public interface OnOrderChargeChangedListener {
        void onOrderChargeChanged();
    }
}
