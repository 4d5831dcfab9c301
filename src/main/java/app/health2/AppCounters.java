/*
 * Plain mutable holder that pairs a name with three integer counters and has no behavior.
 */
package app.health2;

public class AppCounters {

    public String name;
    public int countA;
    public int countB;
    public int countC;
}
