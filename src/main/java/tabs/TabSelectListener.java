package tabs;

/**
 * Told when a segment of a SegmentTabLayout is chosen, or chosen again while already current.
 */
public interface TabSelectListener {
    void onTabSelected(int position);

    void onTabReselected(int position);
}
