/*
 * Hosts one fragment in a fixed layout with a toolbar whose navigation button acts as back. On
 * creation it reuses a fragment already registered under its tag, or asks the subclass to create
 * one and adds it; bindFragment runs in both cases. The hosted fragment is kept in currentFragment
 * until onDestroy removes it.
 */
package com.taobao.android.need.basic.component

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar

import com.taobao.android.need.R
import com.ut.mini.UTAnalytics

abstract class BaseSingleFragmentActivity : AbsActivity() {

    companion object {
        /**
         * Tag under which the hosted fragment is added and later looked up.
         */
        private val TAG: String = "single"
    }

    var currentFragment: Fragment? = null
        protected set

    abstract fun createFragment(savedInstanceState: Bundle?): Fragment?

    abstract fun bindFragment(fragment: Fragment?, savedInstanceState: Bundle?)

    /**
     * Overrides must set the content view and return the id of the container the fragment is added
     * to; the layout needs no toolbar, since a missing one is found as null.
     */
    protected open fun initContentView(): Int {
        setContentView(R.layout.activity_base_single_fragment)
        val container = R.id.fragment_container
        return container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var container = initContentView()

        val toolbar: Toolbar? = findViewById(R.id.toolbar) as Toolbar?
        setSupportActionBar(toolbar)
        toolbar?.setNavigationOnClickListener(NavigationClickListener(this))

        // Finding a fragment under the tag means the fragment manager already holds one, so a
        // second copy is not added.
        val fragment = supportFragmentManager.findFragmentByTag(TAG)
        if (fragment == null) {
            val f = createFragment(savedInstanceState)
            currentFragment = f
            bindFragment(f, savedInstanceState)
            if (f != null) {
                supportFragmentManager.beginTransaction().add(container, f, TAG).commit()
            } else {
                // A null result from createFragment closes the activity, though bindFragment has
                // already been called with that null.
                finish()
            }
        } else {
            currentFragment = fragment
            bindFragment(currentFragment, savedInstanceState)
            // Only a fragment that is detached gets attached again.
            if (currentFragment?.isDetached ?: false) {
                supportFragmentManager.beginTransaction().attach(currentFragment).commit()
            }
        }
        UTAnalytics.getInstance().getDefaultTracker().skipPage(this)
    }

    override fun onPause() {
        super.onPause()
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(this)
    }

    override fun onDestroy() {
        if (currentFragment != null) {
            // Removes the fragment and drops the reference before the activity is destroyed. The state
            // was saved when the activity stopped, so the removal may not be kept in it.
            supportFragmentManager.beginTransaction().remove(currentFragment).commitAllowingStateLoss()
            currentFragment = null
        }
        super.onDestroy()
    }
}
