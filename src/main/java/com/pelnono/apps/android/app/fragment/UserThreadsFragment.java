/*
 * Empty abstract subclass of UserThreadsFragmentBase; concrete subclasses choose the
 * ThreadsAdapter type.
 */
package com.pelnono.apps.android.app.fragment;

import lib.common.mobile.app.ui.adapter.ThreadsAdapter;

public abstract class UserThreadsFragment<A extends ThreadsAdapter>
        extends UserThreadsFragmentBase<A> {

    /* no-op */
}
