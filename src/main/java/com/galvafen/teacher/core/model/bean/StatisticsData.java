/*
 * Holds a name with two rates, all three set by the only constructor, so no instance exists
 * without them.
 */
package com.galvafen.teacher.core.model.bean;

public class StatisticsData {
    private String name;
    private double accuracy; // 本班准确率
    private double allAccuracy; // 全班准确率

    public StatisticsData(String name, double accuracy, double allAccuracy) {
        this.name = name;
        this.accuracy = accuracy;
        this.allAccuracy = allAccuracy;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public double getAllAccuracy() {
        return allAccuracy;
    }

    public String getName() {
        return name;
    }

    /**
     * Takes an int that Java widens to double. Calling this with 85 stores 85.0, so a fractional
     * value such as 0.85 can only arrive through the constructor.
     */
    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public void setAllAccuracy(int allAccuracy) {
        this.allAccuracy = allAccuracy;
    }

    public void setName(String name) {
        this.name = name;
    }
}
