package player;

/** The media player the player callbacks report on (callback/PlayerCallback). */
public interface Player {
}
