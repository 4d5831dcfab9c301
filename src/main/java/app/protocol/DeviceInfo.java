/*
 * Plain data holder extending DeviceSettings2 with a name, label, description and integer width,
 * height, offsets, order and gravity; every accessor reads or writes its field directly.
 */
package app.protocol;

public class DeviceInfo extends DeviceSettings2 {
    public String name;
    public String label;
    public int height;
    public int width;
    public int order;
    public int gravity;
    public String description;
    public int offsetX;
    public int offsetY;

    /**
     * Width, height and the offsets are stored exactly as given; no range or sign is enforced by
     * any setter.
     */
    public int getWidth() {
        return this.width;
    }

    public String getDescription() {
        return this.description;
    }

    public String getName() {
        return this.name;
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public void setName(String str) {
        this.name = str;
    }

    public String getLabel() {
        return this.label;
    }

    public void setGravity(int i) {
        this.gravity = i;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public void setOrder(int i) {
        this.order = i;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int i) {
        this.height = i;
    }

    public int getGravity() {
        return this.gravity;
    }

    public int getOrder() {
        return this.order;
    }

    public int getOffsetY() {
        return this.offsetY;
    }

    public void setOffsetY(int i) {
        this.offsetY = i;
    }

    public void setWidth(int i) {
        this.width = i;
    }

    public void setOffsetX(int i) {
        this.offsetX = i;
    }

    /**
     * Adds none of this class's fields to the text itself; the output comes from DeviceSettings2's
     * toString.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
