package com.fennovik.biz.base

/**
 * What a screen shows while it waits for a reply and when a request fails.
 */
interface BaseView {
    fun onShowLoading()

    fun onHideLoading()

    fun onFailureState(msg: String, retry: Boolean)
}
