package app.mirror.data;

/**
 * One action the band's app lists: the id it sends back to run it, its name, and its place in the
 * list.
 */
public class Category {

    private int id;

    private String name;

    private int order;

    public Category(int id, String name) {
        this(id, name, 0);
    }

    public Category(int id, String name, int order) {
        this.id = id;
        this.name = name;
        this.order = order;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }
}
