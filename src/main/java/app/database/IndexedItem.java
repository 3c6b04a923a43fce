/*
 * Pairs an int index with any Object value, both held in public mutable fields.
 */
package app.database;

public class IndexedItem {
    public int index;
    public Object value;

    public IndexedItem(int index, Object value) {
        this.index = index;
        this.value = value;
    }

}
