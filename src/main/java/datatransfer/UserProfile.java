package datatransfer;

import android.os.Parcel;

import melvirio.ParcelWritable;

/**
 * The user's body profile as the health sync app receives it, in an ItemList parcel: a leading 1,
 * then gender, birth year, month and day, height in cm, weight in kg, the step goal and the
 * weight goal. Readers consume the fields in this order.
 */
public class UserProfile implements ParcelWritable {
    public int gender;
    public int birthYear;
    public int birthMonth;
    public int birthDay;
    public int heightCm;
    public int weightKg;
    public int stepGoal;
    public int weightGoal;

    @Override
    public void writeToParcel(Parcel parcel) {
        parcel.writeInt(1);
        parcel.writeInt(this.gender);
        parcel.writeInt(this.birthYear);
        parcel.writeInt(this.birthMonth);
        parcel.writeInt(this.birthDay);
        parcel.writeInt(this.heightCm);
        parcel.writeInt(this.weightKg);
        parcel.writeInt(this.stepGoal);
        parcel.writeInt(this.weightGoal);
    }
}
