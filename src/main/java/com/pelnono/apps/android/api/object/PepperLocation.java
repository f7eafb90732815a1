/*
 * Builds a location tree from cursor rows and tracks a selection across it. Nodes are attached
 * under their parent with addToAncestor. Each node keeps selectedCount, the number of directly
 * selected children, and becomes selected once that count equals childrenCount from the row.
 * childrenCount is not children.size(). applySelectionById and setSelectedRecursive return a
 * change of +1, -1 or 0, which the parent adds to its own count. The count and collect methods
 * then walk the finished tree in pre-order. Parceling writes the whole subtree and the selection
 * state.
 */
package com.pelnono.apps.android.api.object;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.api.core.model.data.entity.base.ApiObject;

import java.util.ArrayList;
import java.util.List;

public class PepperLocation extends ApiObject implements Parcelable {
  public final long id, parentId;
  public final String name;
  public final int depth, childrenCount;
  public final ArrayList<PepperLocation> children;

  public int selectedCount;
  public boolean selected;

  /**
   * Reads columns by name. A new node starts unselected with no children.
   */
  public PepperLocation(Cursor cursor) {
    this.id = cursor.getLong(cursor.getColumnIndex("locations_id"));
    this.parentId = cursor.getLong(cursor.getColumnIndex("locations_parent_id"));
    this.name = cursor.getString(cursor.getColumnIndex("locations_name"));
    this.depth = cursor.getInt(cursor.getColumnIndex("locations_depth"));
    this.childrenCount = cursor.getInt(cursor.getColumnIndex("locations_children_count"));

    this.children = new ArrayList<>();

    selected = false;
    selectedCount = 0;
  }

  /**
   * Attaches child under the node in this subtree whose id equals child.parentId. Children are
   * searched from last to first, depth first. It returns false when no node matches, so a parent
   * must already be in the tree before its children are added.
   */
  public boolean addToAncestor(PepperLocation child) {
    if (child.parentId == id) {
      children.add(child);
      return true;
    }
    for (int i = children.size() - 1; i >= 0; i--)
      if (children.get(i).addToAncestor(child))
        return true;
    return false;
  }

  /**
   * Example: a parent with childrenCount 2. Selecting child A makes A return 1, so the parent's
   * count becomes 1, the parent stays unselected and returns 0. Selecting B raises the count to 2,
   * the parent becomes selected and returns 1 to its own parent.
   */
  public int applySelectionById(long id, boolean selected) {
    if (this.id == id)
      return setSelectedRecursive(selected);

    final boolean wasSelected = this.selected;
    for (PepperLocation child : children) {
      this.selectedCount += child.applySelectionById(id, selected);
      this.selected = this.selectedCount == childrenCount;
    }

    if (wasSelected != this.selected)
      return this.selected ? 1 : -1;
    else
      return 0;
  }

  /**
   * Sets selectedCount straight to childrenCount or 0, so the children's return values are not
   * needed. It returns 0 without descending when the state is already the requested one.
   */
  public int setSelectedRecursive(boolean selected) {
    if (this.selected == selected)
      return 0;

    this.selected = selected;
    selectedCount = selected ? childrenCount : 0;

    for (PepperLocation child : children)
      child.setSelectedRecursive(selected);

    return this.selected ? 1 : -1;
  }

  /**
   * Counts every selected node in the subtree. A selected parent with two selected children gives
   * 3.
   */
  public final int countSelectedLeaves() {
    int childCount = selected ? 1 : 0;

    for (PepperLocation child : children)
      childCount += child.countSelectedLeaves();

    return childCount;
  }

  /**
   * For the same parent with two selected children, this returns 1.
   */
  public int countSelectableLeaves() {
    // a selected node counts once, without looking at its children
    if (selected)
      return 1;

    int count = 0;

    for (PepperLocation child : children)
      count += child.countSelectableLeaves();

    return count;
  }

  /**
   * ids must have room from index for countSelectedLeaves() entries. Ids are written in pre-order,
   * and the next free index is returned.
   */
  public final int collectSelectedIds(long[] ids, int index) {
    if (selected)
      ids[index++] = id;

    for (PepperLocation child : children)
      index = child.collectSelectedIds(ids, index);

    return index;
  }

  /**
   * Appends this node, then its descendants, in pre-order.
   */
  public void collectAll(List<PepperLocation> locations) {
    locations.add(this);

    for (PepperLocation child : children)
      child.collectAll(locations);
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * writeTypedList writes each child with this same method, so the whole subtree is serialized.
   */
  @Override public void writeToParcel(Parcel out, int flags) {
    out.writeLong(id);
    out.writeLong(parentId);
    out.writeString(name);
    out.writeInt(depth);
    out.writeInt(childrenCount);
    out.writeTypedList(children);
    out.writeInt(selected ? 1 : 0);
    out.writeInt(selectedCount);
  }

  private PepperLocation(Parcel in) {
    this.id = in.readLong();
    this.parentId = in.readLong();
    this.name = in.readString();
    this.depth = in.readInt();
    this.childrenCount = in.readInt();

    this.children = new ArrayList<>();
    in.readTypedList(this.children, CREATOR);

    this.selected = in.readInt() != 0;
    this.selectedCount = in.readInt();
  }

  public static final Creator<PepperLocation> CREATOR = new Creator<PepperLocation>() {
    @Override public PepperLocation createFromParcel(Parcel source) {
      return new PepperLocation(source);
    }

    @Override public PepperLocation[] newArray(int size) {
      return new PepperLocation[size];
    }
  };
}
