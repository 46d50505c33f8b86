package com.fennovik.biz.base

import androidx.fragment.app.Fragment

/**
 * Tells whether a fragment is really in front of the user: resumed, its visibility hint on, and
 * its parent fragment (if any) visible too. A child whose hint turns on while its parent is hidden
 * waits, with its hint kept off, until the parent shows.
 */
class UserVisibleController(private val fragment: Fragment, private val listener: VisibleListener) {

    interface VisibleListener {
        fun isWaitingShowToUser(): Boolean

        fun setWaitingShowToUser(isWaitingShowToUser: Boolean)

        fun callSuperSetUserVisibleHint(isVisibleToUser: Boolean)

        fun onVisibleToUserChanged(isVisibleToUser: Boolean, invokeInResumeOrPause: Boolean)
    }

    private var waitingShowToUser = false

    fun isVisibleToUser(): Boolean = fragment.isResumed && fragment.userVisibleHint && isParentVisible()

    fun isWaitingShowToUser(): Boolean = waitingShowToUser

    fun setWaitingShowToUser(isWaitingShowToUser: Boolean) {
        waitingShowToUser = isWaitingShowToUser
    }

    private fun isParentVisible(): Boolean {
        val parent = fragment.parentFragment ?: return true
        return if (parent is BaseFragment) parent.isVisibleToUser else parent.userVisibleHint
    }

    fun onViewCreated() {
        if (fragment.userVisibleHint && !isParentVisible()) {
            waitOnParent()
        }
    }

    fun onResume() {
        if (isVisibleToUser()) {
            listener.onVisibleToUserChanged(true, true)
        }
    }

    fun onPause() {
        if (fragment.userVisibleHint && isParentVisible()) {
            listener.onVisibleToUserChanged(false, true)
        }
    }

    fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser && !isParentVisible()) {
            waitOnParent()
            return
        }
        if (fragment.isResumed) {
            listener.onVisibleToUserChanged(isVisibleToUser, false)
        }
        // Children that waited for this fragment show or hide with it.
        if (fragment.isAdded) {
            for (child in fragment.childFragmentManager.fragments) {
                if (child !is VisibleListener) continue
                if (isVisibleToUser && child.isWaitingShowToUser()) {
                    child.setWaitingShowToUser(false)
                    child.setUserVisibleHint(true)
                } else if (!isVisibleToUser && child.userVisibleHint) {
                    child.setUserVisibleHint(false)
                    child.setWaitingShowToUser(true)
                }
            }
        }
    }

    private fun waitOnParent() {
        listener.setWaitingShowToUser(true)
        listener.callSuperSetUserVisibleHint(false)
    }
}
