/*
 * A parcelable, selectable item with editable display text and a button audio path, as
 * ReminderConfig implements it.
 */
package com.mc.xiaomi1.model;

import android.os.Parcelable;

import com.mc.xiaomi1.ui.helper.SelectableItem;

public interface TextItem extends Parcelable, SelectableItem {
    void setButtonAudio(String autoReplyAudioPath);

    String getDisplayText();

    String getButtonAudio();

    void setDisplayText(String str);
}
