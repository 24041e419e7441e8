package com.beltelix.app.wedevotebible.plan

import android.os.Bundle
import app.list.AllPlansFragment
import app.list.GroupPlanCreatedEvent
import com.ralterix.lib.base.BaseFragment
import com.beltelix.app.wedevotebible.base.RootActivity
import com.pelnetec.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 全部计划
 */
class AllPlansActivity : RootActivity() {
    /**
     * Set by addPlansFragment, or to the restored fragment when the screen is recreated; reading
     * it before onCreate reaches that point throws UninitializedPropertyAccessException.
     */
    lateinit var contentFragment: BaseFragment

    fun addPlansFragment() {
        supportFragmentManager.beginTransaction().run {
            contentFragment = AllPlansFragment()
            add(R.id.all_plans_layout, contentFragment)
        }.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (shouldSkipCreate()) return
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_all_plans)
        // A recreated screen keeps the fragment the manager restored instead of adding a second one.
        if (savedInstanceState == null) addPlansFragment()
        else contentFragment = supportFragmentManager.findFragmentById(R.id.all_plans_layout) as BaseFragment
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no GroupPlanCreatedEvent reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread; once a group plan is created, this list screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishAfterGroupPlanCreatedEvent(event: GroupPlanCreatedEvent) {
        finish()
    }

}
