/*
 * Combines the option, item and pair listeners with playback notifications, so one implementer
 * receives every player event. Progress, buffer, range and position callbacks each pass a duration
 * and a current value. Layout and size callbacks pass a scale factor and pixel dimensions.
 */
package callback;

import player.Player;
import player.PlayerController;

/**
 *
 * 播放器的回调
 *
 */

public interface PlayerCallback extends OptionCallback, ItemCallback, PairCallback {
    void onProgress(Player player, int duration, int current);
    void onLayoutChanged(PlayerController controller , boolean state , float factor , int width , int height , int top);
    void onVisibilityChanged(PlayerController controller , boolean state);
    void onPlayStateChanged(Player player , boolean state);
    void onSizeChanged(Player player , boolean landscape , float factor , int playedWidth , int playedHeight , int rotation);
    void onBufferUpdate(PlayerController controller , int duration , int current);
    void onRangeChanged(PlayerController controller , int duration , int current);
    void onPositionUpdate(Player player , int duration , int current);
}
