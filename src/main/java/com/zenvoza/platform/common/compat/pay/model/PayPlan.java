/*
 * Plain bean for a plan with min and max values, item and bonus-item lists, and an id array.
 * Getters return the stored references and setters keep the caller's objects without copying, so
 * changes made on either side are shared.
 */
package com.zenvoza.platform.common.compat.pay.model;

import java.util.ArrayList;

public class PayPlan {
    private int min;
    private int max;
    private ArrayList<PayItem> items;
    private ArrayList<PayItem> bonusItems;
    private int[] ids;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public ArrayList<PayItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<PayItem> items) {
        this.items = items;
    }

    public ArrayList<PayItem> getBonusItems() {
        return bonusItems;
    }

    public void setBonusItems(ArrayList<PayItem> bonusItems) {
        this.bonusItems = bonusItems;
    }

    public int[] getIds() {
        return ids;
    }

    public void setIds(int[] ids) {
        this.ids = ids;
    }
}
