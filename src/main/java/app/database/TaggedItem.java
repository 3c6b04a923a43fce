/*
 * Pairs an int position with any Object payload, both held in public mutable fields.
 */
package app.database;

public class TaggedItem {
    public int position;
    public Object payload;

    public TaggedItem(int position, Object payload) {
        this.position = position;
        this.payload = payload;
    }
}
