/*
 * An abstract subclass of ThreadCommentsFragment that keeps its adapter type parameter and adds no
 * members.
 */
package app.ui.fragment2;

import app.messaging.adapter.AbstractFeedAdapter;

public abstract class BaseCollectionFragment <A extends AbstractFeedAdapter> extends ThreadCommentsFragment<A> {}
