package items;

/**
 * An item that reports its own view type.
 */
public interface ItemType {
    /**
     * The view type code for this item; distinct row kinds need distinct codes.
     */
    int getItemType();
}
