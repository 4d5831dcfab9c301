/*
 * Serializable holder for one set of body-composition results. Gson serializes each public field
 * under a JSON key of the same name through @SerializedName, and @FieldAlias repeats that name.
 * Fields ending in Kg hold masses and fields ending in Percentage hold percentages.
 */
package app.tables16;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import serialization.FieldAlias;

public class BodyMetrics implements Serializable {
    @SerializedName("bmi")
    @FieldAlias(name = "bmi")
    public double bmi;

    @SerializedName("bmr")
    @FieldAlias(name = "bmr")
    public int bmr;

    @SerializedName("visceralFat")
    @FieldAlias(name = "visceralFat")
    public int visceralFat;

    @SerializedName("boneMassKg")
    @FieldAlias(name = "boneMassKg")
    public double boneMassKg;

    @SerializedName("fatPercentage")
    @FieldAlias(name = "fatPercentage")
    public double fatPercentage;

    @SerializedName("waterPercentage")
    @FieldAlias(name = "waterPercentage")
    public double waterPercentage;

    @SerializedName("muscleKg")
    @FieldAlias(name = "muscleKg")
    public double muscleKg;
}
