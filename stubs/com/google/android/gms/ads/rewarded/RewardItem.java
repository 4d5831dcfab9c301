// Stand-in for the Play ads library (com.google.android.gms.ads), which no registry serves: ads never load.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
