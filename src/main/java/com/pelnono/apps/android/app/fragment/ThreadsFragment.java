/*
 * Abstract fragment that ties ThreadsFragmentBase to adapters extending ThreadsAdapter and adds
 * nothing else.
 */
package com.pelnono.apps.android.app.fragment;

import lib.common.app.core.ui.adapter.ThreadsAdapter;

public abstract class ThreadsFragment<A extends ThreadsAdapter> extends ThreadsFragmentBase<A> { }
