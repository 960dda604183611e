// Stand-in for the tree-list library's Node: one entry of the tree, built from a bean's annotated fields.
package com.zhy.tree.bean;

import java.util.ArrayList;
import java.util.List;

public class Node {

    final int mId;
    final int mPid;
    final String mName;
    Node mParent;
    final List<Node> mChildren = new ArrayList<>();
    int mLevel;
    boolean mExpanded;

    Node(int id, int pid, String name) {
        mId = id;
        mPid = pid;
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /**
     * -1 for a leaf, else the arrow that shows whether the node is open.
     */
    public int getIcon() {
        if (mChildren.isEmpty()) {
            return -1;
        }
        return mExpanded ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float;
    }

    /**
     * Shown only when every node above it is open.
     */
    boolean isVisible() {
        return mParent == null || (mParent.mExpanded && mParent.isVisible());
    }
}
