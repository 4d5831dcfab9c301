/*
 * Wraps a list of ParcelWritable items and writes it to a Parcel as a count followed by each
 * item's own data.
 */
package melvirio;

import android.os.Parcel;

import java.util.List;

public class ItemList {
	public List items;
	public ItemList(List<? extends ParcelWritable> list) {
		this.items = list;
	}
	public void writeToParcel(Parcel out) {
		out.writeInt(items.size());
		for (ParcelWritable item : (List<ParcelWritable>) items) {
			item.writeToParcel(out);
		}
	}
	public ItemList() {}
}
