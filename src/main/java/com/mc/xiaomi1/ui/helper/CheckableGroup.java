/*
 * Makes compound buttons act as one single-choice group, even across different parents: each
 * registered button shares one click listener that unchecks all of them, then checks the tapped
 * one.
 */
package com.mc.xiaomi1.ui.helper;

import android.widget.CompoundButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

public class CheckableGroup {
    public List buttons = new ArrayList();
    public android.view.View.OnClickListener checkListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
            for (CompoundButton  button : (List<CompoundButton>) buttons) {
                android.view.ViewParent parent = button.getParent();
                // Exact class match: a plain RadioGroup parent is cleared whole, while subclasses
                // fall through to unchecking the button.
                if (parent.getClass().equals(RadioGroup.class)) {
                    ((RadioGroup) parent).clearCheck();
                }
                else {
                    button.setChecked(false);
                }
            }
            if (view instanceof CompoundButton) ((CompoundButton) view).setChecked(true);
        }
    };

    public CheckableGroup(CompoundButton... buttonsArg) {
        for (android.view.View button : buttonsArg) {
            this.buttons.add(button);
            button.setOnClickListener(checkListener);
        }
    }

    public CheckableGroup(android.view.View view, int... intArg) {
        for (int buttonId : intArg) {
            CompoundButton button = (CompoundButton) view.findViewById(buttonId);
            // Ids not found under the view are skipped, so the group may be smaller than the id
            // list.
            if(button != null) {
                buttons.add(button);
                button.setOnClickListener(checkListener);
            }
        }
    }

}
