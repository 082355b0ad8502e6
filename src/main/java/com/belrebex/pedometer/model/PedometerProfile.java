/*
 * Holds a walking profile: a sex code, height in cm, weight in kg and a daily step goal, each
 * starting from a default. It turns each field into a display string with its unit, and maps the
 * sex code to and from its display labels. The min/max constants are declared here, but the
 * constructors and setters store the values as given.
 */
package com.belrebex.pedometer.model;

import java.io.Serializable;

public class PedometerProfile implements Serializable {

    public static final int min_height = 60;
    public static final int max_height = 230;
    public static final int default_height = 160;

    public static final int min_weight = 25;
    public static final int max_weight = 205;
    public static final int default_weight = 45;

    public static final int max_goal = 50000;
    public static final int default_goal = 8000;

    public static final int default_sex = 0;
    private static final int SEX_UNSET = 0;
    private static final int SEX_FEMALE = 1;
    private static final int SEX_MALE = 2;

    /**
     * Starts as 0 (SEX_UNSET), which getSexDes shows as not set.
     */
    public int sex = SEX_UNSET;//1=female, 2=male
    public int height = default_height;
    public int weight = default_weight;
    public int goal = default_goal;

    public PedometerProfile() {

    }

    /**
     * A 0 for height, weight or goal keeps that field's default, while sex is copied as given. For
     * example, (2, 0, 70, 0) gives height 160, weight 70 and goal 8000.
     */
    public PedometerProfile(int sex, int height, int weight, int goal) {
        this.sex = sex;

        if (height != 0)
            this.height = height;

        if (weight != 0)
            this.weight = weight;

        if (goal != 0)
            this.goal = goal;
    }

    public static PedometerProfile createDefaultProfile() {
        return new PedometerProfile();
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Takes the same labels that getSexDes returns for male and female, so a round trip keeps the
     * code. Any other label gives SEX_UNSET, and a null argument throws NullPointerException from
     * equals.
     */
    public void setSex(String sex) {
        if (sex.equals("男")) {
            this.sex = SEX_MALE;
        } else if (sex.equals("女")) {
            this.sex = SEX_FEMALE;
        } else {
            this.sex = SEX_UNSET;
        }
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getGoal() {
        return goal;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    /**
     * Appends the step unit to the number, e.g. the default goal gives 8000 followed by that unit.
     */
    public String getGoalDes() {
        return goal + "步";
    }

    public String getHeightDes() {
        return height + "cm";
    }

    public String getWeightDes() {
        return weight + "kg";
    }

    /**
     * Any code other than SEX_MALE or SEX_FEMALE shows as not set, including out-of-range values
     * stored through setSex(int).
     */
    public String getSexDes() {
        String sexString;
        if (this.sex == SEX_MALE) {
            sexString = "男";
        } else if (this.sex == SEX_FEMALE) {
            sexString = "女";
        } else {
            sexString = "未设置";
        }
        return sexString;
    }
}
