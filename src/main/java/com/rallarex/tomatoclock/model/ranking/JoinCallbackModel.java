/*
 * Pairs an int is_need_pay flag with a PayOrderModel order and holds both as set. Nothing ties one
 * to the other, so order may be null whatever is_need_pay holds.
 */
package com.rallarex.tomatoclock.model.ranking;

import com.rallarex.tomatoclock.model.PayOrderModel;

public class JoinCallbackModel {
    private int is_need_pay;

    private PayOrderModel order;

    public int getIs_need_pay() {
        return is_need_pay;
    }

    public void setIs_need_pay(int is_need_pay) {
        this.is_need_pay = is_need_pay;
    }

    public PayOrderModel getOrder() {
        return order;
    }

    public void setOrder(PayOrderModel order) {
        this.order = order;
    }
}
