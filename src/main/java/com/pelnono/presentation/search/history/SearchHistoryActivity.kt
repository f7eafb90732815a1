/*
 * Shows search history by hosting SearchHistoryFragment in its layout container, with injection
 * run before super.onCreate.
 */
package com.pelnono.presentation.search.history

import android.os.Bundle
import app.badge.inject
import app.common.presentation.R
import e.a.a.m.base.BaseToolbarActivity
import app.search.history.SearchHistoryFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class SearchHistoryActivity : BaseToolbarActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun getLayoutId(): Int = R.layout.activity_search_history

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // Only a fresh start adds the fragment; on restore the fragment manager brings back
            // the earlier one, so adding it again would stack a duplicate.
            supportFragmentManager.beginTransaction()
                    .add(R.id.activity_search_history_content, SearchHistoryFragment())
                    .commit()
        }
    }

    companion object {

    }
}
