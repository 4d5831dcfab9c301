/*
 * Estimates body-composition figures from a weight and an impedance reading, using stored height
 * and age. The field bodyFatPercent is not used as a percentage: the formulas test it for 0 or 1
 * to choose between two coefficient sets. leanBodyMass is the shared base. computeBodyFatPercent
 * builds on it, waterRatio on the fat percent, and waterPercent on waterRatio, so a change to
 * leanBodyMass moves all four results. computeBoneMass, muscleRate and waterRatio bound their
 * output with clamp.
 */
package app.data2;

public class BodyCompositionCalculator {

    /**
     * computeBodyFatPercent compares this with 0, and computeBoneMass and muscleRate compare it
     * with 1, so any other value falls into the non-0 and non-1 branches.
     */
    public int bodyFatPercent;

    public int age;
    public float height;
    public int activityLevel;

    public BodyCompositionCalculator(int bodyFatPercent, int age, float height, int activityLevel) {
        this.bodyFatPercent = bodyFatPercent;
        this.age = age;
        this.height = height;
        this.activityLevel = activityLevel;
    }

    public float computeBodyFatPercent(float weight, int impedance) {
        float leanMass = this.leanBodyMass(weight, impedance);
        // Example: with bodyFatPercent 0 and age 30 the coefficient is 9.25. A weight of 70 then
        // scales the result by 0.96, and a height of 175 scales it again by 1.03.
        float coeff = (this.bodyFatPercent == 0)
                ? (this.age < 50 ? 9.25F : 7.25F)
                : 0.8F;
        float adjusted = leanMass - coeff;

        if (this.bodyFatPercent == 0) {
            if (weight < 50.0F)       adjusted = (float)(adjusted * 1.02);
            else if (weight > 60.0F)  adjusted = (float)(adjusted * 0.96);
            if (this.height > 160.0F) adjusted = (float)(adjusted * 1.03);
        } else {
            if (weight < 61.0F)       adjusted = (float)(adjusted * 0.98);
        }

        // A weight of 0 gives an infinite or NaN float here, not an exception.
        return (1.0F - adjusted / weight) * 100.0F;
    }

    public float computeBoneMass(float weight, int impedance) {
        float factor = (this.bodyFatPercent == 1) ? 0.18016894F : 0.24569102F;
        float mass = this.leanBodyMass(weight, impedance) * 0.05158F - factor;
        // The ±0.1 step can push the value below the 0.5 floor, which clamp then raises back to
        // 0.5.
        float correction = (mass <= 2.2) ? -0.1F : 0.1F;
        mass += correction;
        return clamp(mass, 0.5F, 8.0F);
    }

    public final float clamp(float v, float min, float max) {
        return v < min ? min : (v > max ? max : v);
    }

    public float leanBodyMass(float weight, int impedance) {
        float h = this.height;
        // Height is in centimetres and divided by 100 twice, so h=170 gives 1.7*170/100*9.058 ≈
        // 26.18 before 12.226 is added. Weight raises the result; impedance and age lower it.
        return (float)((float)((float)((float)(h / 100.0F * h / 100.0F * 9.058F + 12.226) + weight * 0.32) - impedance * 0.0068) - this.age * 0.0542);
    }

    public float waterPercent(float weight, int impedance) {
        float rawPct = waterRatio(weight, impedance);
        return (float)(rawPct * weight * 0.008421999F - 2.9903) / weight * 100.0F;
    }

    public float muscleRate(float weight) {
        float base;
        if (this.bodyFatPercent == 1) {
            float h = this.height;
            // Which formula runs depends on whether height is below 1.6 × weight + 63. For
            // example, weight 70 puts the threshold at 175.
            if (h < weight * 1.6 + 63.0) {
                base = this.age * 0.15F + (weight * 305.0F / (0.0826F * h * h - h * 0.4F + 48.0F) - 2.9F);
            } else {
                base = this.age * 0.15F + (weight * (-0.0015F * h + 0.765F) - h * 0.143F) - 5.0F;
            }
        } else {
            float h = this.height;
            if (weight <= h * 0.5 - 13.0) {
                base = this.age * 0.07F + (weight * (-0.0024F * h + 0.691F) - h * 0.027F) - 10.5F;
            } else {
                base = this.age * 0.07F + (weight * 500.0F / (1.45F * h + 0.1158F * h * h - 120.0F) - 6.0F);
            }
        }

        return clamp(base, 1.0F, 50.0F);
    }

    public float waterRatio(float weight, int impedance) {
        float fatPct = this.computeBodyFatPercent(weight, impedance);
        float ratio = (100.0F - fatPct) * 0.7F;
        // Ratios above 50 shrink by 2% and the rest grow by 2%, before the 35–75 bound is applied.
        if (ratio > 50.0F) ratio = (float)((double)ratio * 0.98D);
        else                ratio = (float)((double)ratio * 1.02D);
        return clamp(ratio, 35.0F, 75.0F);
    }
}
