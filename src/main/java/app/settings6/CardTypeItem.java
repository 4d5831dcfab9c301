package app.settings6;

/*
 * Home list item whose type id is 101.
 */
public class CardTypeItem extends IdentifiedItem {

    /**
     * The fixed id 101 identifies this item type in the home list.
     */
    @Override
    public int getId() {
        return 101;
    }
}
