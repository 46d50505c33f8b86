/*
 * Supplies a fixed set of order tabs whose titles and count come from a string array resource. The
 * first tab gets one kind of order fragment and every later tab gets another, and both receive the
 * member id.
 */
package app.adapter

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseFragment
import com.fennovik.biz.ui.fragment.ETupOrderFragment
import com.fennovik.biz.ui.fragment.OrderListFragment2 as MemberOrderFragment
import resource.ResourceUtils

class OrderPagerAdapter(context: Context?, fm: FragmentManager?, private val memberId: Int?) :
    FragmentPagerAdapter(fm!!) {
    private val titles: Array<String>

    init {
        titles = ResourceUtils.getStringArray(R.array.member_order_title)
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getItem(position: Int): BaseFragment {
        var fragment: BaseFragment
        if (position == 0) {
            val bundle = Bundle()
            // Only the first tab's fragment receives POSITION -1. Both kinds receive "intent_from"
            // and the member id, which falls back to 0 when it is null.
            bundle.putInt("POSITION", -1)
            bundle.putString(
                "intent_from",
                "MemberOrderActivity"
            )
            bundle.putInt("intent_data", if (memberId == null) 0 else memberId)
            fragment = ETupOrderFragment.newInstance(bundle)
        } else {
            val bundle = Bundle()
            bundle.putString(
                "intent_from",
                "MemberOrderActivity"
            )
            bundle.putInt("intent_data", if (memberId == null) 0 else memberId)
            fragment = MemberOrderFragment.newInstance(bundle)
        }
        return fragment
    }
}
