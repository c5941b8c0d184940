// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): only the members this app calls.
package com.chad.library.adapter.base.entity.node;

/**
 * A node whose children are shown only while it is expanded. Nodes start expanded.
 */
public abstract class BaseExpandNode extends BaseNode {

    private boolean expanded = true;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
