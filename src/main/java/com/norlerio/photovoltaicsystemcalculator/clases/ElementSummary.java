package com.norlerio.photovoltaicsystemcalculator.clases;

/**
 * One row of the system-costs list: a component with its quantity, unit price and total price,
 * all as text ready to show.
 */
public class ElementSummary {
    private String name;
    private String quantity;
    private String unitPrice;
    private String totalPrice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
