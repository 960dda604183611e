// Stand-in for the tree-list library's TreeListViewAdapter: a list adapter that shows a tree of beans, indented by level, opening and closing nodes on a click.
package com.zhy.tree.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    /** Indent of one level, in pixels. */
    private static final int LEVEL_INDENT = 30;

    protected LayoutInflater mInflater;
    private final List<Node> mAllNodes = new ArrayList<>();
    private final List<Node> mVisibleNodes = new ArrayList<>();
    private OnTreeNodeClickListener mOnTreeNodeClickListener;

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    /**
     * Builds the tree from the @TreeNodeId, @TreeNodePid and @TreeNodeLabel fields of the beans.
     * A node whose parent id is its own id or is not found is a root. Nodes above
     * defaultExpandLevel start open.
     */
    public TreeListViewAdapter(ListView tree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        mInflater = LayoutInflater.from(context);
        Map<Integer, Node> nodes = new LinkedHashMap<>();
        for (T data : datas) {
            Node node = toNode(data);
            // Beans that share an id collapse here to the last one, which keeps the first one's
            // place; the library's adapter keeps a node for each bean.
            nodes.put(node.mId, node);
        }
        List<Node> roots = new ArrayList<>();
        for (Node node : nodes.values()) {
            Node parent = node.mPid == node.mId ? null : nodes.get(node.mPid);
            if (parent == null) {
                roots.add(node);
            } else {
                node.mParent = parent;
                parent.mChildren.add(node);
            }
        }
        for (Node root : roots) {
            addInTreeOrder(root, 0, defaultExpandLevel);
        }
        refreshVisibleNodes();
        tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Node node = mVisibleNodes.get(position);
                if (!node.mChildren.isEmpty()) {
                    node.mExpanded = !node.mExpanded;
                    refreshVisibleNodes();
                    notifyDataSetChanged();
                }
                if (mOnTreeNodeClickListener != null) {
                    mOnTreeNodeClickListener.onClick(node, position);
                }
            }
        });
    }

    private Node toNode(T data) throws IllegalAccessException {
        int id = 0;
        int pid = 0;
        String name = null;
        for (Field field : data.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (field.isAnnotationPresent(TreeNodeId.class)) {
                id = field.getInt(data);
            } else if (field.isAnnotationPresent(TreeNodePid.class)) {
                pid = field.getInt(data);
            } else if (field.isAnnotationPresent(TreeNodeLabel.class)) {
                name = (String) field.get(data);
            }
        }
        return new Node(id, pid, name);
    }

    private void addInTreeOrder(Node node, int level, int defaultExpandLevel) {
        node.mLevel = level;
        node.mExpanded = level < defaultExpandLevel;
        mAllNodes.add(node);
        for (Node child : node.mChildren) {
            addInTreeOrder(child, level + 1, defaultExpandLevel);
        }
    }

    private void refreshVisibleNodes() {
        mVisibleNodes.clear();
        for (Node node : mAllNodes) {
            if (node.isVisible()) {
                mVisibleNodes.add(node);
            }
        }
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        mOnTreeNodeClickListener = onTreeNodeClickListener;
    }

    @Override
    public int getCount() {
        return mVisibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mVisibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mVisibleNodes.get(position);
        View view = getConvertView(node, position, convertView, parent);
        // Only the left padding changes here; the library's adapter also sets the other three
        // sides to 3 pixels.
        view.setPadding(node.mLevel * LEVEL_INDENT, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
