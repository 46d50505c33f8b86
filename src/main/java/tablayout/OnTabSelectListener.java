package tablayout;

/**
 * Told when a tab of a CommonTabLayout is chosen, or chosen again while already current.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
