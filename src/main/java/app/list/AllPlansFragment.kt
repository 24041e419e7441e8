/*
 * Shows every plan of the catalog in a simple ListView, one formatted line of name and days per
 * row.
 */
package app.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.ralterix.lib.base.BaseFragment
import com.pelnetec.R
import common.AppServices

/** The list of all plans of the catalog: name and days. */
class AllPlansFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout's root must be a ListView, or the cast fails.
        val listView = inflater.inflate(R.layout.fragment_all_plans, container, false) as ListView
        // The size asked for is getPlanCount(0) plus getPlanCount(-1), with 0 as the first
        // argument. Counts of 12 and 3 request 15 plans.
        val plans = AppServices.getPlanManager().run { getPlanEntityList(0, getPlanCount(0) + getPlanCount(-1)) }
        // Each row's text goes into the named TextView inside the item layout, formatted with
        // plan_name_days.
        listView.adapter = ArrayAdapter(requireContext(), R.layout.adapter_plan_info_item, R.id.adapter_plan_info_name_TextView,
            plans.map { getString(R.string.plan_name_days, it.planName, it.planDays) })
        return listView
    }
}
