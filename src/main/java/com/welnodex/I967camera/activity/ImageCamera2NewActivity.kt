/*
 * Screen activity that takes filter-selection and filter-control callbacks through
 * FilterInfoListener, built on AppBaseActivity.
 */
package com.welnodex.I967camera.activity

import unnamed.BaseFilterInfo
import unnamed.FilterInfoListener

class ImageCamera2NewActivity : AppBaseActivity(), FilterInfoListener {

    override fun onFilterSelected(baseFilterInfo: BaseFilterInfo, pos: Int) {
        TODO("Not yet implemented")
    }

    override fun updateFilterControls() {
        TODO("Not yet implemented")
    }
}
