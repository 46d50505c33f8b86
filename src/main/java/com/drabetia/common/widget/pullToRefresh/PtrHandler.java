package com.drabetia.common.widget.pullToRefresh;

import refresh.RefreshBeginListener;

/**
 * Handler told when a pull passes the refresh offset and is released.
 */
public interface PtrHandler extends RefreshBeginListener {
}
