/*
 * Shows a two-row picker for either gender or employment status, chosen by the "From" extra, and
 * returns 1 or 2 to the caller under "selected_result". initLayout reads the incoming SEX or
 * STATUS value and marks the matching row. Tapping a row stores that value and finishes at once.
 * Pressing back finishes with whatever value is current, so the caller gets RESULT_OK in both
 * cases.
 */
package com.fennovik.biz.ui.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import butterknife.OnClick
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import kotlinx.android.synthetic.main.activity_staff_info_select.*

class StaffInfoSelectActivity : BaseActivity() {

    // Holds only 1 or 2 once a row is tapped. It starts at 1 and is overwritten from the intent,
    // so backing out without a tap returns the value that came in.
    private var selectedValue = 1 // 1 select one, 2 select two
    private var fromSource: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_staff_info_select

    }

    override fun initLayout() {
        toolbar_back?.visibility = View.GONE
        toolbar_next?.visibility = View.GONE

        // Any other From value, or none, leaves the title, labels and icons at their layout
        // defaults and selectedValue at 1.
        fromSource = intent.getStringExtra("From")
        if ("staff_sex_selected" == fromSource) {
            selectedValue = intent.getIntExtra("SEX", 1)
            toolbar_title?.text = resources.getString(R.string.gender)
            select_one?.text = resources.getString(R.string.gender_male)
            select_two?.text = resources.getString(R.string.gender_female)

            selected_one_icon?.visibility = if (selectedValue == 1) View.VISIBLE else View.GONE
            // Any value other than 1, such as 2 or 0, marks the second row.
            selected_two_icon?.visibility = if (selectedValue == 1) View.GONE else View.VISIBLE

        } else if ("staff_status_selected" == fromSource) {
            selectedValue = intent.getIntExtra("STATUS", 1)
            toolbar_title?.text = resources.getString(R.string.employment_status)
            select_one?.text = resources.getString(R.string.employment_status_in)
            select_two?.text = resources.getString(R.string.employment_status_out)

            selected_one_icon?.visibility = if (selectedValue == 1) View.VISIBLE else View.GONE
            selected_two_icon?.visibility = if (selectedValue == 1) View.GONE else View.VISIBLE
        }
    }

    // super is not called because finishWithResult ends the activity itself after setting
    // RESULT_OK.
    override fun onBackPressed() {
        finishWithResult(selectedValue)
    }

    @OnClick(R.id.select_one, R.id.select_two)
    fun onClick(view: View) {
        when (view.id) {
            R.id.select_one -> {
                // These icon changes are visible only for a moment, since finishWithResult runs in
                // the same handler.
                if (selected_one_icon?.visibility == View.GONE) {
                    selected_one_icon?.visibility = View.VISIBLE
                }
                if (selected_two_icon?.visibility == View.VISIBLE) {
                    selected_two_icon?.visibility = View.GONE
                }
                selectedValue = 1
                finishWithResult(1)
            }
            R.id.select_two -> {
                if (selected_one_icon?.visibility == View.VISIBLE) {
                    selected_one_icon?.visibility = View.GONE
                }
                if (selected_two_icon?.visibility == View.GONE) {
                    selected_two_icon?.visibility = View.VISIBLE
                }
                selectedValue = 2
                finishWithResult(2)
            }

        }

    }

    // The caller reads the chosen value from the "selected_result" extra; the result code is
    // always RESULT_OK.
    private fun finishWithResult(selectedResult: Int?) {
        val intent = Intent().apply {
            putExtra("selected_result", selectedResult)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun requestData() {

    }
}
