/*
 * A search node for the grid A*: it holds a cell, its father link, step, heuristic and total
 * costs, a pool flag, and the link shared by the open and closed lists.
 */
package com.brivavan.engine.entity;

public class Node {
    // 該結點的格子的ｘ位置
    public int x;
    // 該結點的格子的y位置
    public int y;
    // 目前結點的最初呼叫到這裡的移動次數
    public int s;
    // 預測實際上移動次數
    public int h;
    // 實際成本次數的合計（步驟 + 預測的值）。
    public int c;
    // 父節點
    public Node fatherNode;
    // 是否使用中
    public boolean inUsing;
    // 下一个节点
    public Node nextNode;

    public Node(int x, int y, Node fatherNode) {
        set(x, y, fatherNode);
    }

    public Node() {
    }

    public Node set(int x, int y, Node fatherNode) {
        this.x = x;
        this.y = y;
        this.fatherNode = fatherNode;
        // Manhattan distance to the goal stored in Entity; e.g. goal (5,5) and cell (2,3) give 3 +
        // 2 = 5, and with a father at s = 1, s becomes 2 and c becomes 7.
        h = Math.abs(Entity.endy - y) + Math.abs(Entity.endx - x);
        if (fatherNode != null)
            s = fatherNode.s + 1;
        else
            s = 0;
        c = s + h;
        // Marks the node as taken so NodePool.newObject skips it until NodePool.reset runs.
        inUsing = true;
        return this;
    }

    /**
     * Clears only the links; coordinates and costs stay until set overwrites them.
     */
    public Node reset() {
        fatherNode = null;
        nextNode = null;
        return this;
    }

    @Override
    public String toString() {
        return super.toString() + " " + x + " " + y;
    }
}
