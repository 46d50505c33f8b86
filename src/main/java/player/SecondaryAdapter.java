package player;

/** The adapter handed to the item, option and pair callbacks (callback/ItemCallback, OptionCallback, PairCallback). */
public interface SecondaryAdapter {
}
