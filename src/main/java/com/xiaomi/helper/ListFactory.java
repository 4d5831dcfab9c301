/*
 * Supplies a new, empty, mutable ArrayList of Long on each call.
 */
package com.xiaomi.helper;

import java.util.ArrayList;
import java.util.List;

public class ListFactory {
    public static List<Long> newList(){
        return new ArrayList<Long>();
    }
}
