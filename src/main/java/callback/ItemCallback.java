/*
 * Single-method listener handed a SecondaryAdapter when an item event occurs.
 */
package callback;

import player.SecondaryAdapter;

public interface ItemCallback {
    void onItemEvent(SecondaryAdapter adapter);
}
