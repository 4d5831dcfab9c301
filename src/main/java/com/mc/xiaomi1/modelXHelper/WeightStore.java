package com.mc.xiaomi1.modelXHelper;

import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.modelX.Weight;

import java.util.List;

/**
 * The weight measurements of NotifyDb.
 */
public class WeightStore {

	public static final WeightStore INSTANCE = new WeightStore();

	// The newest measurement up to now, or null when none is stored.
	public Weight getLatestWeight() {
		List<Weight> weights = NotifyDb.getInstance().getWeightDao().getRecentWeights(1);
		return weights.isEmpty() ? null : weights.get(0);
	}

	public void saveWeight(Weight weight) {
		NotifyDb.getInstance().getWeightDao().insert(weight);
	}

	// Every measurement, oldest first.
	public List<Weight> getWeightHistory() {
		return NotifyDb.getInstance().getWeightDao().getWeightsBetween(0, Long.MAX_VALUE);
	}
}
