/*
 * Abstract fragment that ties ThreadFragmentBase to adapters extending ThreadAdapter and adds
 * nothing else.
 */
package com.pelnono.apps.android.app.fragment;

import lib.common.app.core.ui.adapter.ThreadAdapter;

public abstract class ThreadFragment<A extends ThreadAdapter> extends ThreadFragmentBase<A> { }
