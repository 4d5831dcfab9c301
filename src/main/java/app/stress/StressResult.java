package app.stress;

import java.util.ArrayList;
import java.util.List;

/**
 * The stress values read from one band file, oldest first (StressRecord each).
 */
public class StressResult {
    public final List values = new ArrayList<>();
}
