/*
 * Maps numeric order, withdrawal, tier and step codes, and order type names, to colour resource
 * IDs and display text. Each method is a standalone lookup with a fallback for unknown input. The
 * two step methods share one sequence of codes: 3, 4, 90, 5, 6, then 7.
 */
package app.util2;

import com.cyvetix.app.R;

import util.StringUtils;

public class StatusUtil {

    /**==========================================订单状态配置==========================================**/

    // 订单状态颜色
    public static int getStatusColorResId(int status) {
        // Status 9 and every unlisted status share the grey text colour.
        switch (status) {
            case 1: return R.color.order_status_1;
            case 6: return R.color.order_status_6;
            case 2: return R.color.order_status_2;
            case 9: return R.color.gray_text;
            case 0: return R.color.order_status_0;
            // 默认灰色
            default: return R.color.gray_text;
        }
    }

    // 余额状态颜色
    public static int getBalanceColorResId(int status) {
        return status == 0 ? R.color.order_status_1 : R.color.gray_text;
    }

    // 提现状态文本
    public static String getWithdrawStatusText(int status) {
        // Any unlisted status, including 0, shows the pending-entry text.
        switch (status) {
            case 1: return "可提现";
            case 2: return "已调整";
            case 3: return "已提现";
            case 4: return "已改派";
            case 5: return "已扣款";
            case 6: return "已到账";
            case 9: return "不可提现";
            default: return "待入账";
        }
    }

    // 是否已提现文本
    public static String getWithdrawnText(int status) {
        switch (status) {
            case 1: return "已提现";
            default: return "未提现";
        }
    }

    // 按序号循环取颜色
    public static int getCycleColorResId(int cycleId) {
        // Java keeps the sign of the dividend, so a negative id such as -1 gives remainder -1 and
        // lands in the default grey; 5 gives 1 and 7 gives 3.
        switch (cycleId % 4) {
            case 0: return R.color.gray_text;
            case 1: return R.color.order_status_1;
            case 2: return R.color.order_type_carpool;
            case 3: return R.color.order_status_0;
            default: return R.color.gray_text;
        }
    }

    // 等级颜色
    public static int getTierColorResId(int tier) {
        // Tiers run from 100 to 150 in steps of 10; an unknown tier gets the same colour as 140.
        switch (tier) {
            case 100: return R.color.gray_text;
            case 110: return R.color.order_status_6;
            case 120: return R.color.order_type_carpool;
            case 130: return R.color.order_status_0;
            case 140: return R.color.order_status_1;
            case 150: return R.color.order_status_2;
            default: return R.color.order_status_1;
        }
    }

    /**==========================================订单步骤配置==========================================**/

    // 订单步骤文本配置
    public static String getOrderStepText(int step) {
        // Step 11 shares the end-trip label with 6; unknown steps return an empty string.
        switch (step) {
            case -1: return "订单已取消";
            case 3: return "抢单";
            case 4: return "去接客户";
            case 90: return "到达上车地点";
            case 5: return "开始行程";
            case 6:
            case 11: return "结束行程";
            case 7: return "订单已完成";
            default: return "";
        }
    }

    // 订单步骤对应的下一步骤码
    public static int getOrderStepCode(int step) {
        // Each case gives the step that follows, so repeated calls walk 3, 4, 90, 5, 6, 7, and
        // step 11 jumps to 7 like 6. Step 7 and unknown steps return -1, the value
        // getOrderStepText reads as cancelled.
        switch (step) {
            case 90: return 5;  // 到达上车地点
            case 3: return 4;   // 抢单
            case 4: return 90;  // 去接客户
            case 5: return 6;   // 开始行程
            case 6:
            case 11: return 7;  // 结束行程/订单完成
            default: return -1; // 未知状态
        }
    }

    /**==========================================订单类型配置==========================================**/

    // 订单类型颜色
    public static int getOrderTypeColorResId(String name) {
        // 接机/接站
        if (StringUtils.isEmpty(name) || name.equals("接机") || name.equals("接站")) {
            return R.color.gray_text;
        }
        // 送机/送站
        else if (name.equals("送机") || name.equals("送站")) {
            return R.color.order_status_2;
        }
        // 实时
        else if (name.contains("实时")) {
            // Exact matches are tested before substring matches, and the substring tests run in
            // order, so a name containing both 实时 and 拼车 gets this colour, not the carpool one.
            return R.color.order_status_1;
        }
        // 拼车
        else if (name.contains("拼车")) {
            return R.color.order_type_carpool;
        }
        // 预约
        else if (name.contains("预约")) {
            return R.color.order_status_0;
        }
        // 日租
        else if (name.contains("半日租") ||
                name.contains("海外日租") ||
                name.contains("日租")) {
            // The plain 日租 test alone matches every name the two longer tests match.
            return R.color.order_status_6;
        }
        // 默认灰色
        else {
            return R.color.gray_text;
        }
    }

}
