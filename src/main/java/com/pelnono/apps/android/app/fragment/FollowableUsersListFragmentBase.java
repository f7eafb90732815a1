/*
 * Base for user lists whose rows have a follow checkbox. It supplies a FollowableUsersAdapter and
 * a projection that includes the followable and followed columns, and it keeps a
 * FollowUserDelegate across instance-state saves. The delegate is created on the first checkbox
 * click, or rebuilt in b() from the bundle that d() saved under STATE_FOLLOW_DELEGATE_STATE.
 */
package com.pelnono.apps.android.app.fragment;

import android.os.Bundle;
import android.view.View;

import shared.mobile.app.core.data.task.base.LoaderResult;
import shared.mobile.app.core.ui.helper.delegate.FollowUserDelegate;
import shared.mobile.app.core.view.adapter.FollowableUsersAdapter;
import shared.mobile.app.core.view.adapter.UsersAdapter;
import shared.mobile.app.core.view.adapter.item.UserItem;
import shared.mobile.app.core.view.adapter.item.holder.FollowableUserViewHolder;

public abstract class FollowableUsersListFragmentBase<T extends LoaderResult>
    extends UserListFragmentBase implements FollowableUserViewHolder.Listener {

  private static final String STATE_FOLLOW_DELEGATE_STATE =
      "state:followable_user_follow_delegate_state";

  /**
   * Null until a follow click or restored state creates it. d() saves it only when non-null, so
   * there is only something to restore after a delegate has existed.
   */
  public FollowUserDelegate followDelegate;

  @Override
  public UsersAdapter createUsersAdapter() {
    return new FollowableUsersAdapter(
        a(), null, this,
        k.b.a.c.b(a()).a(this));
  }

  @Override
  public String[] getProjection() {
    return new String[] {
        "users_id",
        "users_username",
        "users_has_profile_user_type_banner",
        "users_joined",
        "users_icon_list_url",
        "users_followable",
        "users_followed",
        "users_user_type_icon_url",
        "users_flags",
        "badges_uri_large_small"
    };
  }

  @Override
  public void a(Bundle outState) {
    super.a(outState);

    if (followDelegate != null) {
      followDelegate.onCreated(outState);
    }
  }

  @Override
  public void b(Bundle savedInstanceState) {
    super.b(savedInstanceState);

    // The delegate is rebuilt only when d() stored its bundle; otherwise the field is left as it
    // is.
    if (savedInstanceState != null
        && savedInstanceState.containsKey(STATE_FOLLOW_DELEGATE_STATE)) {
      final Bundle followDelegateState =
          savedInstanceState.getBundle(STATE_FOLLOW_DELEGATE_STATE);
      followDelegate = new FollowUserDelegate<>(
          this, followDelegateState);
    }
  }

  @Override
  public void d(Bundle outState) {
    super.d(outState);

    if (followDelegate != null) {
      outState.putBundle(STATE_FOLLOW_DELEGATE_STATE, followDelegate.saveState());
    }
  }

  @Override
  public void onFollowCheckboxClicked(View v, UserItem user) {
    if (followDelegate == null) {
      followDelegate = new FollowUserDelegate<>(
          this, true);
    }
    // Asks for the opposite of the row's current followed flag.
    followDelegate.setFollowed(user.id, !user.followed);
  }
}
