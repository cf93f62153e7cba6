/*
 * Tree node that holds an arbitrary payload, its children and parent, plus flags for expansion,
 * visibility and selection. addChild links child and parent both ways and numbers children in
 * insertion order. Level is never computed here, so code that builds the tree has to set it.
 */
package tree;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    //孩子列表
    private List<TreeNode> children;
    //真实的数据
    private Object data;
    //是否已展开
    private boolean expanded;
    //层级
    private int level;
    //父亲节点
    private TreeNode parent;
    //下标
    private int index;
    //是否显示
    private boolean visible = true;
    //是否已选中
    private boolean selected;


    public TreeNode(Object data) {
        this.data = data;
        this.children = new ArrayList<>();
    }

    //添加孩子 （这里new出来的父亲节点是没有孩子节点的，所以要用到这个方法将孩子节点添加到孩子节点列表中）
    public void addChild(TreeNode node) {
        if (node == null) {
            return;
        }
        children.add(node);
        // The index is set after adding the child, so it counts from 1: the first child gets 1 and
        // the third gets 3. Adding the same node again appends it a second time and gives it the
        // later index.
        node.setIndex(getChildren().size());
        //设置该 孩子的 父亲
        node.setParent(this);
    }

    //获取所有孩子
    public List<TreeNode> getChildren() {
        return children == null ? new ArrayList<TreeNode>() : children;
    }

    //初始化一个空的节点
    public static TreeNode createEmpty() {
        // The node has null data, for use as a placeholder such as a root.
        return new TreeNode(null);
    }

    public int getLevel() {
        return level;
    }

    public TreeNode getParent() {
        return parent;
    }

    public Object getData() {
        return data;
    }

    public boolean hasChildren() {
        // Checks this node's own list, so a parent whose children are all hidden still counts as
        // having children.
        return children.size() > 0;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isSelected() {
        return selected;
    }


    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
