/*
 * Holds one body-composition reading as fields that Gson and Java serialization can store. Values
 * come in three ways: through the setters, from a BodyMetrics via fromMeasurement, or from another
 * instance via mergeFrom. computeBodyFat and computeBodyWater fill their field on demand.
 * Throughout the class, 0 (and null for note) means "not set": the compute methods run only while
 * their field is 0, and mergeFrom copies only values that are non-zero.
 */
package com.mc.xiaomi1.modelX;

import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.model.StatsProvider;
import app.tables16.BodyMetrics;
import app.weight2.WeightFunctions;

import java.io.Serializable;

public class BodyComposition implements Serializable {
    /**
     * Each field has the same key in its Gson name and its FieldAlias. Keep the two equal when
     * renaming, because stored data is matched by the key, not by the Java field name.
     */
    @SerializedName("note")
    @serialization.FieldAlias(name = "note")
    String note;

    @SerializedName("bodyWater")
    @serialization.FieldAlias(name = "bodyWater")
    float bodyWater;

    @SerializedName("bodyMuscle")
    @serialization.FieldAlias(name = "bodyMuscle")
    float bodyMuscle;

    @SerializedName("impedance")
    @serialization.FieldAlias(name = "impedance")
    int impedance;

    @SerializedName("bodyMass")
    @serialization.FieldAlias(name = "bodyMass")
    float bodyMass;

    @SerializedName("bodyFat")
    @serialization.FieldAlias(name = "bodyFat")
    float bodyFat;

    @SerializedName("lbm")
    @serialization.FieldAlias(name = "lbm")
    float leanBodyMass;

    @SerializedName("bmi")
    @serialization.FieldAlias(name = "bmi")
    float bmi;

    @SerializedName("a")
    @serialization.FieldAlias(name = "a")
    int age;

    @SerializedName("scaleModel")
    @serialization.FieldAlias(name = "scaleModel")
    int scaleModel;

    @SerializedName("visceralFat")
    @serialization.FieldAlias(name = "visceralFat")
    int visceralFat;

    @SerializedName("bmr")
    @serialization.FieldAlias(name = "bmr")
    int bmr;

    @SerializedName("waist")
    @serialization.FieldAlias(name = "waist")
    float waist;

    @SerializedName("hip")
    @serialization.FieldAlias(name = "hip")
    float hip;

    @SerializedName("neck")
    @serialization.FieldAlias(name = "neck")
    float neck;

    public BodyComposition() {

    }

    /**
     * Every other value starts at 0, so merges and the compute methods treat it as unset.
     */
    public BodyComposition(int scaleModel) {
        this.scaleModel = scaleModel;
    }

    public float getBmi() {
        return bmi;
    }

    public int getBmr() {
        return bmr;
    }

    public float getBodyFat() {
        return bodyFat;
    }

    /**
     * Computes bodyFat at most once. While it is 0, the function picked by sp.getWeekday()
     * computes it from sp and weightBay, and the result is cached. A non-zero value from a setter,
     * a merge or fromMeasurement is returned unchanged. A computed 0 stays unset, so the next call
     * computes again.
     */
    public float computeBodyFat(StatsProvider sp, Weight weightBay) {
        if (bodyFat == 0.0F) {
            bodyFat = WeightFunctions.create(sp.getWeekday()).computeWeight(sp, weightBay);
        }

        return bodyFat;
    }
    public float getBodyMuscle() {
        return bodyMuscle;
    }

    public float getBodyWater() {
        return bodyWater;
    }

    // Computes the water amount and stores it as a percentage of the body weight
    public float computeBodyWater(StatsProvider sp, Weight bay) {
        if (bodyWater == 0.0F) {
            bodyWater = WeightFunctions.create(sp.getScore()).computeWeight(sp, bay);
            // Turns the computed amount into a percentage of the weight. For example, 40 from an
            // 80 kg weight gives 40 / 80 * 100 = 50. Both steps sit inside the zero check, so a
            // cached percentage is never divided a second time. A zero weight gives Infinity or
            // NaN; neither equals 0, so that value is kept.
            bodyWater = (float)((double)bodyWater / bay.getKilograms() * 100.0);
        }

        return bodyWater;
    }

    public float getBodyMass() {
        return bodyMass;
    }

    public int getImpedance() {
        return impedance;
    }

    public float getLeanBodyMass() {
        return leanBodyMass;
    }

    public int getAge() {
        return age;
    }

    public int getVisceralFat() {
        return visceralFat;
    }

    /**
     * Only values above 0 pass, so negative values and NaN also count as no BMI.
     */
    public boolean hasBmi() {
        return bmi > 0;
    }

    /**
     * Copies over only the values other has set. A null note or a 0 number counts as absent and
     * leaves the value here alone, so a real zero in other cannot clear anything. For example,
     * this.bmi 22.5 with other.bmi 0 keeps 22.5, while other.bmi 23.1 replaces it. A null other
     * changes nothing.
     */
    public void mergeFrom(BodyComposition other) {
        if (other != null) {
            if (other.note != null) {
                this.note = other.note;
            }

            if (other.scaleModel != 0) {
                this.scaleModel = other.scaleModel;
            }

            if (other.age != 0) {
                this.age = other.age;
            }

            if (other.impedance != 0) {
                this.impedance = other.impedance;
            }

            if (other.bmi != 0.0F) {
                this.bmi = other.bmi;
            }

            if (other.bodyWater != 0.0F) {
                this.bodyWater = other.bodyWater;
            }

            if (other.bodyMuscle != 0.0F) {
                this.bodyMuscle = other.bodyMuscle;
            }

            if (other.bodyFat != 0.0F) {
                this.bodyFat = other.bodyFat;
            }

            if (other.bodyMass != 0.0F) {
                this.bodyMass = other.bodyMass;
            }

            if (other.visceralFat != 0) {
                this.visceralFat = other.visceralFat;
            }

            if (other.bmr != 0) {
                this.bmr = other.bmr;
            }

            if (other.leanBodyMass != 0.0F) {
                this.leanBodyMass = other.leanBodyMass;
            }

            if (other.neck != 0.0F) {
                this.neck = other.neck;
            }

            if (other.waist != 0.0F) {
                this.waist = other.waist;
            }

            if (other.hip != 0.0F) {
                this.hip = other.hip;
            }

        }

    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public void setBodyFat(float bodyFat) {
        this.bodyFat = bodyFat;
    }

    public void setBodyMuscle(float bodyMuscle) {
        this.bodyMuscle = bodyMuscle;
    }

    public void setBodyWater(float bodyWater) {
        this.bodyWater = bodyWater;
    }

    public void setBodyMass(float bodyMass) {
        this.bodyMass = bodyMass;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    public void setLeanBodyMass(float leanBodyMass) {
        this.leanBodyMass = leanBodyMass;
    }

    public void setScaleModel(int scaleModel) {
        this.scaleModel = scaleModel;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setVisceralFat(int visceralFat) {
        this.visceralFat = visceralFat;
    }

    /**
     * Unlike mergeFrom, this assigns every listed value even when it is 0, narrowing doubles to
     * float. bodyMass takes the bone mass figure. note, impedance, age, scaleModel, leanBodyMass,
     * waist, hip and neck are left as they were.
     */
    public void fromMeasurement(BodyMetrics measurement) {
        bmi = (float) measurement.bmi;
        bmr = measurement.bmr;
        visceralFat = measurement.visceralFat;
        bodyFat = (float) measurement.fatPercentage;
        bodyMass = (float) measurement.boneMassKg;
        bodyMuscle = (float) measurement.muscleKg;
        bodyWater = (float) measurement.waterPercentage;
    }
}
