/*
 * Single-method listener handed a SecondaryAdapter when an option event occurs.
 */
package callback;

import player.SecondaryAdapter;

public interface OptionCallback {
    void onOptionEvent(SecondaryAdapter adapter);
}
