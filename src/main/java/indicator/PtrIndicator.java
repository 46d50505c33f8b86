package indicator;

/**
 * Position of a pull-to-refresh header: how far it is pulled down now and before the last move,
 * and the header height the refresh offset is measured against.
 */
public class PtrIndicator {

    private int currentPos;
    private int lastPos;
    private int headerHeight;
    private float ratioOfHeaderHeightToRefresh = 1.2f;

    public int getCurrentPos() {
        return currentPos;
    }

    public int getLastPos() {
        return lastPos;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void setCurrentPos(int pos) {
        lastPos = currentPos;
        currentPos = pos;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        ratioOfHeaderHeightToRefresh = ratio;
    }

    /**
     * The pull distance at which releasing starts a refresh.
     */
    public int getOffsetToRefresh() {
        return (int) (headerHeight * ratioOfHeaderHeightToRefresh);
    }

    public boolean isOverOffsetToRefresh() {
        return currentPos >= getOffsetToRefresh();
    }
}
