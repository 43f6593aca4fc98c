/*
 * Plain bean holding an item's id, float price and count; toString keeps Object's default form
 * rather than listing the fields.
 */
package com.zenvoza.platform.common.compat.pay.model;

public class PayItem {
    private int id;
    private float price;
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }


    @Override
    public String toString() {
        return super.toString();
    }
}
