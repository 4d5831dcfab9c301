/*
 * Per-day summary holder with a title and a set of nullable boxed metrics, each filled
 * independently through its own setter. Because the fields are Integer and Float rather than
 * primitives, an unset metric stays null and can be told apart from a measured zero. The class
 * does not extend RecordBase and does not override equals, so instances compare by identity, and
 * toString falls back to Object's form.
 */
package app.timing;

public final class DailySummary
{
    public Integer steps;
    public Integer calories;
    public Integer maxHeartRate;
    /**
     * temperature and bodyFat are Float, and every other metric is Integer.
     */
    public Float temperature;
    public Integer systolic;
    public Integer sleepMinutes;
    public String title;
    public Integer heartRate;
    public Integer activeMinutes;
    public Integer diastolic;
    public Integer minHeartRate;
    public Integer restingHeartRate;
    public Integer floors;
    public Float bodyFat;

    public final void setTitle(String string)
    {
        title = string;
    }

    public final void setSteps(Integer integer)
    {
        steps = integer;
    }

    public final void setCalories(Integer integer)
    {
        calories = integer;
    }

    public final void setActiveMinutes(Integer integer)
    {
        activeMinutes = integer;
    }

    public final void setSleepMinutes(Integer integer)
    {
        sleepMinutes = integer;
    }

    public final void setHeartRate(Integer integer)
    {
        heartRate = integer;
    }

    public final void setMinHeartRate(Integer integer)
    {
        minHeartRate = integer;
    }

    public final void setMaxHeartRate(Integer integer)
    {
        maxHeartRate = integer;
    }

    public final void setSystolic(Integer integer)
    {
        systolic = integer;
    }

    public final void setDiastolic(Integer integer)
    {
        diastolic = integer;
    }

    public final void setRestingHeartRate(Integer integer)
    {
        restingHeartRate = integer;
    }

    public final void setTemperature(Float float1)
    {
        temperature = float1;
    }

    public final void setFloors(Integer integer)
    {
        floors = integer;
    }

    public final void setBodyFat(Float float1)
    {
        bodyFat = float1;
    }

    public String toString()
    {
        return super.toString();
    }

    /**
     * The no-argument constructor leaves every field null until a setter assigns it.
     */
    public DailySummary()
    {
    }
}
