package player;

/** The controls of a player, as the player callbacks name them (callback/PlayerCallback). */
public interface PlayerController {
}
