// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served): only the members this app calls.
package com.chad.library.adapter.base.entity.node;

import java.util.List;

/**
 * One node of a tree shown by BaseNodeAdapter. getChildNode may return null when there are none.
 */
public abstract class BaseNode {

    public abstract List<BaseNode> getChildNode();
}
