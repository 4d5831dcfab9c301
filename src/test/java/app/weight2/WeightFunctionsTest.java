/*
 * Builds StatsProvider stubs in which only isActive, getStatus, getDayCount, getWeekday and
 * getMinutesUntil return inputs. It then asks WeightFunctions.create for a formula by stored id
 * and checks the result for a weight in kilograms. The tests also check that picker positions and
 * sort ids map to stored ids and back.
 */
package app.weight2;

import static org.junit.Assert.assertEquals;

import com.mc.xiaomi1.model.StatsProvider;
import com.mc.xiaomi1.modelX.Weight;

import org.junit.Test;

/**
 * The body-composition formulas that WeightFunctions hands out by stored id, on worked values:
 * status is the height in cm, the day count the age and the weekday the id of the body-fat formula.
 */
public class WeightFunctionsTest {

    /**
     * getMinutesUntil also returns dayCount, so a formula reading the age by either method sees
     * the same number.
     */
    private static StatsProvider person(final boolean active, final int status, final int dayCount, final int fatFormula) {
        return new StatsProvider() {
            public boolean isActive() { return active; }
            public boolean isReady() { return true; }
            public int getDayCount() { return dayCount; }
            public int getCalories() { return 0; }
            public int getSteps() { return 0; }
            public int getWeekday() { return fatFormula; }
            public int getMinutesUntil(long endTimestamp) { return dayCount; }
            public int getHourOfDay() { return 0; }
            public int getMinuteOfHour() { return 0; }
            public double getProgressRatio() { return 0; }
            public int getScore() { return 0; }
            public int getLevel() { return 0; }
            public int getStatus() { return status; }
            public int getTotal() { return 0; }
        };
    }

    private static float compute(int id, StatsProvider person, double kilograms) {
        // Each call makes a new formula object and a Weight with time 0, so results don't depend
        // on earlier calls.
        return WeightFunctions.create(id).computeWeight(person, new Weight(0L, 0, kilograms));
    }

    @Test
    public void unknownStoredIdGivesZero() {
        // An id with no formula returns 0 rather than failing.
        assertEquals(0f, compute(99, person(false, 170, 30, 6), 70), 0f);
    }

    @Test
    public void affineSumUsesItsOwnCoefficientsPerActiveFlag() {
        assertEquals(14.268, compute(11, person(false, 100, 0, 0), 50), 0.001);
        assertEquals(11.276, compute(11, person(true, 100, 0, 0), 50), 0.001);
    }

    @Test
    public void branchedLinearTakesAgeOnlyWhenInactive() {
        assertEquals(23.273, compute(14, person(false, 100, 0, 0), 30), 0.001);
        // Ten more days of age lower the inactive result from 23.273 to 22.357, which is 0.916.
        assertEquals(22.357, compute(14, person(false, 100, 10, 0), 30), 0.001);
        // The active flag with the same age gives 15.991.
        assertEquals(15.991, compute(14, person(true, 100, 10, 0), 30), 0.001);
    }

    @Test
    public void offsetDifferenceAndLinearWeightOnWorkedValues() {
        assertEquals(13.534, compute(10, person(false, 50, 0, 0), 60), 0.001);
        assertEquals(5.108, compute(9, person(false, 170, 0, 0), 10), 0.001);
    }

    @Test
    public void scaledProductDependsOnHeightOnly() {
        assertEquals(14.688, compute(8, person(false, 100, 0, 0), 80), 0.001);
        // Formula 8 is checked on two weights and two flags, and both results are set by the
        // height of 100.
        assertEquals(12.96, compute(8, person(true, 100, 0, 0), 50), 0.001);
    }

    @Test
    public void fatMassFormulasPerActiveFlag() {
        assertEquals(49.75, compute(6, person(true, 170, 0, 0), 70), 0.001);
        assertEquals(54.687, compute(6, person(false, 170, 0, 0), 70), 0.001);
        // For the same 170 cm person at 70 kg, formula 5 gives 48.487 active and 51.113 inactive.
        assertEquals(48.487, compute(5, person(true, 170, 0, 0), 70), 0.001);
        assertEquals(51.113, compute(5, person(false, 170, 0, 0), 70), 0.001);
    }

    @Test
    public void leanMassIsWeightLessTheFatShareOfTheChosenFatFormula() {
        // Fat formula 6 gives 54.687 % for this person, so 70 kg leave 31.719 kg.
        assertEquals(31.719, compute(7, person(false, 170, 0, 6), 70), 0.001);
        // A fat formula that gives 0 gives no lean mass either.
        assertEquals(0f, compute(7, person(false, 170, 0, 99), 70), 0f);
    }

    @Test
    public void pickerPositionsAndStoredIdsMapBothWays() {
        for (int position = 0; position <= 5; position++) {
            // Stored ids of positions 0 to 5 map back to the same positions.
            assertEquals(position, WeightFunctions.fromStoredId(WeightFunctions.toStoredId(position)));
        }
        // Position 0 is stored as 13, and position 9 as 1.
        assertEquals(13, WeightFunctions.toStoredId(0));
        assertEquals(1, WeightFunctions.toStoredId(9));
        // Only positions 0 to 4 have sort ids checked both ways.
        for (int position = 0; position <= 4; position++) {
            assertEquals(position, WeightFunctions.fromSortId(WeightFunctions.toSortId(position)));
        }
    }
}
