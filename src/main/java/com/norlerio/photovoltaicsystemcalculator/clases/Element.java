package com.norlerio.photovoltaicsystemcalculator.clases;

/**
 * One consuming appliance. The list of elements is kept as JSON by Gson under "listElements", so
 * the field names are the JSON keys.
 */
public class Element {
    private String name;
    private String quantity;
    private String power;
    private String operatingTime;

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

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getOperatingTime() {
        return operatingTime;
    }

    public void setOperatingTime(String operatingTime) {
        this.operatingTime = operatingTime;
    }
}
