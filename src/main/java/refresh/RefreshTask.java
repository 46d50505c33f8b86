package refresh;

/**
 *
 * 下拉刷新的任务
 *
 */

public abstract class RefreshTask implements Runnable {
}
