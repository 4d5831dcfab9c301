/*
 * Card item whose identifier is always the constant 25.
 */
package app.settings6;

public class ReorderCard extends IdentifiedItem {

    @Override
    public int getId() {
        return 25;
    }
}
