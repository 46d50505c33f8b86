/*
 * Supplies one ETupOrderFragment page per entry of the online_order_title string array. Each entry
 * doubles as that tab's title, and the fragment receives its page index under the "POSITION" key.
 * A null fragment manager throws at construction because of the !! operator.
 */
package app.adapter

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import resource.ResourceUtils
import com.fennovik.biz.R
import com.fennovik.biz.ui.fragment.ETupOrderFragment

class OnlineOrderPagerAdapter(context: Context?, fragmentManager: FragmentManager?) : FragmentPagerAdapter(fragmentManager!!) {
    private val titles: Array<String> = ResourceUtils.getStringArray(R.array.online_order_title)

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    /**
     * FragmentPagerAdapter asks getItem only when it holds no fragment for that position, so each
     * call builds a fresh instance.
     */
    override fun getItem(position: Int): ETupOrderFragment {
        return ETupOrderFragment.newInstance(Bundle().apply {
            putInt("POSITION", position)
        })
    }
}
