/*
 * Holds a reassignment cost breakdown. It stores a total_cost string and an Expense with an id, a
 * base cost and a list of Other items, each an explanation plus an amount. The total is stored
 * apart from its parts, and nothing here sums or checks them. In the sample, 99.00 + 3.58 + 0.00 +
 * 10.00 + 12.00 = 124.58, which matches total_cost.
 */
package com.cyvetix.app.bean;

import java.io.Serializable;
import java.util.List;

public class OrderReassignmentAmountBean implements Serializable {
    /**
     * total_cost : 124.58
     * expense_details : {"expense_details_id":"120671677157","basics_cost":"99.00","other_cost":[{"cost_explain":"逐单过路费","time_cost":"3.58"},{"cost_explain":"停车费","time_cost":"0.00"},{"cost_explain":"里程补费","time_cost":"10.00"},{"cost_explain":"加时费","time_cost":"12.00"}]}
     */

    private String total_cost;
    /**
     * Null until set. Callers reading getExpense_details().getBasics_cost() must check for null
     * first.
     */
    private Expense expense_details;

    public String getTotal_cost() {
        return total_cost;
    }

    public void setTotal_cost(String total_cost) {
        this.total_cost = total_cost;
    }

    public Expense getExpense_details() {
        return expense_details;
    }

    public void setExpense_details(Expense expense_details) {
        this.expense_details = expense_details;
    }

    /**
     * Expense is a non-static inner class. Each instance keeps a reference to an enclosing
     * OrderReassignmentAmountBean, so code outside the class must create it with outer.new
     * Expense(). Java serialization of an Expense also writes that enclosing object.
     */
    public class Expense implements Serializable {
        /**
         * expense_details_id : 120671677157
         * basics_cost : 99.00
         * other_cost : [{"cost_explain":"逐单过路费","time_cost":"3.58"},{"cost_explain":"停车费","time_cost":"0.00"},{"cost_explain":"里程补费","time_cost":"10.00"},{"cost_explain":"加时费","time_cost":"12.00"}]
         */

        private String expense_details_id;
        private String basics_cost;
        /**
         * May be null, and the getter returns the stored list itself.
         */
        private List<Other> other_cost;

        public String getExpense_details_id() {
            return expense_details_id;
        }

        public void setExpense_details_id(String expense_details_id) {
            this.expense_details_id = expense_details_id;
        }

        public String getBasics_cost() {
            return basics_cost;
        }

        public void setBasics_cost(String basics_cost) {
            this.basics_cost = basics_cost;
        }

        public List<Other> getOther_cost() {
            return other_cost;
        }

        public void setOther_cost(List<Other> other_cost) {
            this.other_cost = other_cost;
        }
    }

    /**
     * Other is also a non-static inner class of OrderReassignmentAmountBean, with the same rules
     * for creation and serialization as Expense.
     */
    public class Other implements Serializable {
        /**
         * cost_explain : 逐单过路费
         * time_cost : 3.58
         */

        private String cost_explain;
        /**
         * Holds the amount string for the item that cost_explain names, for example "3.58" for the
         * first sample entry. It stays text, so totals need parsing first.
         */
        private String time_cost;

        public String getCost_explain() {
            return cost_explain;
        }

        public void setCost_explain(String cost_explain) {
            this.cost_explain = cost_explain;
        }

        public String getTime_cost() {
            return time_cost;
        }

        public void setTime_cost(String time_cost) {
            this.time_cost = time_cost;
        }
    }
}
