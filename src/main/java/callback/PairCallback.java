/*
 * Listener given an adapter with its original and current AnimationStyle.
 */
package callback;

import player.SecondaryAdapter;
import app.animation.style.AnimationStyle;

public interface PairCallback {
    void onPairEvent(SecondaryAdapter adapter, AnimationStyle origin, AnimationStyle current);
}
