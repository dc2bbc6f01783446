/*
 * Finds paths between map cells using an A* search over the map held by a MapManager. Each public
 * request turns pixel coordinates into cells by dividing by the tile size, then hands them to one
 * of the search methods. Every search runs the same loop: take the open node with the lowest cost
 * and stop if it is the goal; otherwise move it to the closed list and queue each in-bounds,
 * unvisited, passable neighbour. The open and closed lists are singly linked chains behind static
 * sentinel heads, and their nodes come from NodePool. The goal is kept in static fields that
 * Node.set reads for its heuristic, so one search must finish before the next starts.
 */
package com.brivavan.engine.entity;

import com.brivavan.engine.Sys;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;

public class Entity {
    /**
     * Holds the most recently constructed Entity; the constructor always overwrites it, while
     * getInstance only fills it when it is still null.
     */
    public static Entity instance = null;
    private MapManager norm;
    // 終點的X座標
    protected static int endx;
    // 終點的Y座標
    protected static int endy;
    /**
     * Capacity of moveList, the scratch buffer a found path is traced into before being copied
     * out.
     */
    private static final int maxStep = 2048;
    // 盤面X方向的行動方向偏移
    private static int offsetx[];
    // 盤面Y方向的行動方向偏移
    private static int offsety[];
    /**
     * Number of neighbour directions tried for each expanded node: 8, 4 or 2, depending on the
     * offset set chosen below.
     */
    private static final int len;
    /**
     * Sentinel head of the open list; only its nextNode chain is used, never its own coordinates
     * or costs.
     */
    private static Node openHead;
    private static Node closedHead;
    /**
     * Shared buffer of packed cells in goal-to-start order, reused by every search.
     */
    private static final int moveList[] = new int[maxStep];

    static {
        // Sys.ASTAR_DIRECT selects the neighbour set: eight directions including diagonals, the
        // four orthogonal ones, or otherwise only left and right along the x axis.
        if (Sys.ASTAR_DIRECT == Sys.DIR8) {
            offsetx = (new int[]{
                    -1, -1, -1, 0, 1, 1, 1, 0
            });
            offsety = (new int[]{
                    -1, 0, 1, 1, 1, 0, -1, -1
            });
        } else if (Sys.ASTAR_DIRECT == Sys.DIR4) {
            offsetx = (new int[]{
                    1, -1, 0, 0
            });
            offsety = (new int[]{
                    0, 0, 1, -1
            });
        } else {
            offsetx = (new int[]{
                    1, -1
            });
            offsety = (new int[]{
                    0, 0
            });
        }
        len = offsetx.length;
        openHead = new Node();
        closedHead = new Node();
    }

    public Entity(MapManager n) {
        norm = n;
        instance = this;
    }

    /**
     * Returns the existing instance even when a different MapManager is passed; the argument only
     * matters on the first call.
     */
    public static Entity getInstance(MapManager n) {
        if (instance == null) {
            instance = new Entity(n);
        }
        return instance;
    }

    /**
     * Pixel positions become cells by integer division, e.g. with a tile size of 32 a role at x =
     * 100 lands in column 3; passType 0 is used and the path is written into the role.
     */
    public final int[] request(Role r) {
        return AStar((int) r.x / PMap.tileWH, (int) r.y / PMap.tileWH, (int) r.target.x / PMap.tileWH,
                (int) r.target.y / PMap.tileWH, r, 0);
    }

    public final int[] request(Role r, int x, int y) {
        return AStar((int) r.x / PMap.tileWH, (int) r.y / PMap.tileWH, x / PMap.tileWH, y / PMap.tileWH, r, 0);
    }

    public final int[] request(Role r, int x, int y, int passType) {
        return AStar((int) r.x / PMap.tileWH, (int) r.y / PMap.tileWH, x / PMap.tileWH, y / PMap.tileWH, r, passType);
    }

    /**
     * Searches without a role, testing cells with isPassType only, and returns pixel centres
     * instead of packed cells.
     */
    public final int[][] request(float x1, float y1, int x2, int y2, int passType) {
        return AStar((int) x1 / PMap.tileWH, (int) y1 / PMap.tileWH, x2 / PMap.tileWH, y2 / PMap.tileWH, passType);
    }

    /**
     * Same search as request(Role, int, int), but it returns a fresh packed array and leaves the
     * role's path fields untouched.
     */
    public final int[] testRequest(Role r, int x, int y) {
        return testAStar((int) r.x / PMap.tileWH, (int) r.y / PMap.tileWH, x / PMap.tileWH, y / PMap.tileWH, r, 0);
    }

    private final int[] testAStar(int x, int y, int end_x, int end_y, Role r, int passType) {
        Node currNode = null;
        // The goal must be stored before any node is created, since Node.set computes each node's
        // heuristic from these static fields.
        endx = end_x;
        endy = end_y;
        openHead.nextNode = null;
        closedHead.nextNode = null;

        AddList(openHead, NodePool.newObject().set(x, y, null));

        for (; openHead.nextNode != null; ) {
            currNode = getMiniCostList();
            if (currNode.x == endx && currNode.y == endy)
                break;
            AddList(closedHead, currNode);
            removeList(openHead, currNode);
            for (int i = 0; i < len; i++) {
                int currx = currNode.x + offsetx[i];
                int curry = currNode.y + offsety[i];
                if (currx < 0 || currx >= norm.map.tileXSum || curry < 0 || curry >= norm.map.tileYSum
                        || checkNodeInOneList(currx, curry, openHead) || checkNodeInOneList(currx, curry, closedHead))
                    continue;
                if (Math.abs(offsetx[i]) - Math.abs(offsety[i]) == 0) {
                    if (norm.map.canPass(r, currx, curry, passType)
                            && norm.map.canPass(r, currNode.x + offsetx[i], currNode.y, passType)
                            && norm.map.canPass(r, currNode.x, currNode.y + offsety[i], passType))
                        AddList(openHead, NodePool.newObject().set(currx, curry, currNode));
                } else {
                    if (norm.map.canPass(r, currx, curry, passType))
                        AddList(openHead, NodePool.newObject().set(currx, curry, currNode));
                }
            }
        }
        int nodeCount = 0;
        int result[] = null;
        if (openHead.nextNode != null || currNode.x == endx && currNode.y == endy) {
            for (Node pathNode = currNode; pathNode != null; pathNode = pathNode.fatherNode) {
                moveList[nodeCount] = (pathNode.y << 16) + pathNode.x;
                nodeCount++;
            }

            result = new int[nodeCount];
            for (int i = 0; i < nodeCount; i++) {
                result[nodeCount - i - 1] = moveList[i];
            }

        }
        openHead.nextNode = null;
        closedHead.nextNode = null;
        return result;
    }

    // 根据经过的格子显示行动的最短路程
    private final int[] AStar(int x, int y, int end_x, int end_y, Role r, int passType) {
        Node currNode = null;
        // Set before the start node below is built, because Node.set reads endx and endy.
        endx = end_x;
        endy = end_y;
        // Clearing the sentinels drops the chains left by a previous search; the pooled nodes
        // themselves are released by NodePool.reset at the end.
        openHead.nextNode = null;
        closedHead.nextNode = null;

        AddList(openHead, NodePool.newObject().set(x, y, null));

        for (; openHead.nextNode != null; ) {
            // The loop ends in one of two ways: at the goal, which leaves currNode on the open
            // list, or when the open list runs empty.
            currNode = getMiniCostList();
            // 如果已经到达终点则跳出
            if (currNode.x == endx && currNode.y == endy)
                break;
            // 将当前结点移入关闭列表
            AddList(closedHead, currNode);
            // removeList also sets currNode.nextNode to null, which cuts off the rest of the open
            // chain that the AddList call above had attached behind currNode in the closed list.
            removeList(openHead, currNode);
            for (int i = 0; i < len; i++) {
                int currx = currNode.x + offsetx[i];
                int curry = currNode.y + offsety[i];
                // Cells outside the map or already on either list are skipped, so each cell gets
                // at most one node and keeps the first father found for it.
                if (currx < 0 || currx >= norm.map.tileXSum || curry < 0 || curry >= norm.map.tileYSum
                        || checkNodeInOneList(currx, curry, openHead) || checkNodeInOneList(currx, curry, closedHead))
                    continue;
                // Equal absolute offsets mean a diagonal move. It needs the target cell and both
                // orthogonal cells beside the corner to be passable, so stepping from (3,4) to
                // (4,5) also requires (4,4) and (3,5).
                if (Math.abs(offsetx[i]) - Math.abs(offsety[i]) == 0) {
                    if (norm.map.canPass(r, currx, curry, passType)
                            && norm.map.canPass(r, currNode.x + offsetx[i], currNode.y, passType)
                            && norm.map.canPass(r, currNode.x, currNode.y + offsety[i], passType))
                        AddList(openHead, NodePool.newObject().set(currx, curry, currNode));
                } else {
                    if (norm.map.canPass(r, currx, curry, passType))
                        AddList(openHead, NodePool.newObject().set(currx, curry, currNode));
                }
            }
        }
        int nodeCount = 0;
        // Both tests hold only when the loop broke at the goal, since a break leaves currNode on
        // the open list and an exhausted search leaves the list empty.
        if (openHead.nextNode != null || currNode.x == endx && currNode.y == endy) {
            for (Node pathNode = currNode; pathNode != null; pathNode = pathNode.fatherNode) {
                // Each cell is packed as y in the high 16 bits and x in the low bits, e.g. cell
                // (5,3) becomes (3 << 16) + 5 = 196613; the chain is walked from the goal back to
                // the start.
                moveList[nodeCount] = (pathNode.y << 16) + pathNode.x;
                nodeCount++;
            }

            r.tempPath = new int[nodeCount];
            for (int i = 0; i < nodeCount; i++) {
                // Copying back to front reverses the order, so the array begins at the role's own
                // cell and ends at the goal.
                r.tempPath[nodeCount - i - 1] = moveList[i];
            }
            r.pIndex = 0;
        } else {
            // On failure both stored paths on the role are cleared, and null is returned.
            r.path = null;
            r.tempPath = null;
        }
        openHead.nextNode = null;
        closedHead.nextNode = null;
        // Marks every pooled node free for the next search; the result holds only packed ints, so
        // no Node is needed after this call.
        NodePool.reset();
        return r.tempPath;
    }

    // 返回路径上各格子中心点的像素座標
    private final int[][] AStar(int x, int y, int end_x, int end_y, int passType) {
        Node currNode = null;
        endx = end_x;
        endy = end_y;
        openHead.nextNode = null;
        closedHead.nextNode = null;

        AddList(openHead, NodePool.newObject().set(x, y, null));

        for (; openHead.nextNode != null; ) {
            currNode = getMiniCostList();
            if (currNode.x == endx && currNode.y == endy)
                break;
            AddList(closedHead, currNode);
            removeList(openHead, currNode);
            for (int i = 0; i < len; i++) {
                int currx = currNode.x + offsetx[i];
                int curry = currNode.y + offsety[i];

                if (currx < 0 || currx >= norm.map.tileXSum || curry < 0 || curry >= norm.map.tileYSum
                        || checkNodeInOneList(currx, curry, openHead) || checkNodeInOneList(currx, curry, closedHead))
                    continue;
                if (Math.abs(offsetx[i]) - Math.abs(offsety[i]) == 0) {
                    // Without a role, passability depends only on the cell and passType, through
                    // isPassType.
                    if (norm.map.isPassType(currx, curry, passType)
                            && norm.map.isPassType(currNode.x + offsetx[i], currNode.y, passType)
                            && norm.map.isPassType(currNode.x, currNode.y + offsety[i], passType))
                        AddList(openHead, NodePool.newObject().set(currx, curry, currNode));
                } else {
                    if (norm.map.isPassType(currx, curry, passType))
                        AddList(openHead, NodePool.newObject().set(currx, curry, currNode));
                }
            }
        }
        int nodeCount = 0;
        int result[][] = null;
        if (openHead.nextNode != null || currNode.x == endx && currNode.y == endy) {
            Node pathNode = currNode;
            // First pass only counts the path length so the result array can be sized exactly.
            for (; pathNode != null; pathNode = pathNode.fatherNode)
                nodeCount++;

            result = new int[nodeCount][2];
            for (int i = 0; i < nodeCount; i++) {
                int index = nodeCount - i - 1;
                // Each node becomes its cell's centre pixel, e.g. with a tile size of 32, cell
                // (2,1) gives (80, 48); currNode walks from goal to start while index fills the
                // array from the end.
                result[index][0] = currNode.x * PMap.tileWH + PMap.tileWH / 2;
                result[index][1] = currNode.y * PMap.tileWH + PMap.tileWH / 2;
                currNode = currNode.fatherNode;
            }
        }
        openHead.nextNode = null;
        closedHead.nextNode = null;
        NodePool.reset();
        return result;
    }

    /**
     * Role-free search like the one above, but it returns packed cells in the same format as
     * testAStar.
     */
    private final int[] AStar_old(int x, int y, int end_x, int end_y, int passType) {
        Node currNode = null;
        endx = end_x;
        endy = end_y;
        openHead.nextNode = null;
        closedHead.nextNode = null;
        AddList(openHead, NodePool.newObject().set(x, y, null));
        for (; openHead.nextNode != null; ) {
            currNode = getMiniCostList();
            // 如果已经到达终点则跳出
            if (currNode.x == endx && currNode.y == endy)
                break;
            AddList(closedHead, currNode);
            removeList(openHead, currNode);
            for (int i = 0; i < len; i++) {
                int currx = currNode.x + offsetx[i];
                int curry = currNode.y + offsety[i];
                if (currx < 0 || currx >= norm.map.tileXSum || curry < 0 || curry >= norm.map.tileYSum
                        || checkNodeInOneList(currx, curry, openHead) || checkNodeInOneList(currx, curry, closedHead))
                    continue;
                if (Math.abs(offsetx[i]) - Math.abs(offsety[i]) == 0) {
                    if (norm.map.isPassType(currx, curry, passType)
                            && norm.map.isPassType(currNode.x + offsetx[i], currNode.y, passType)
                            && norm.map.isPassType(currNode.x, currNode.y + offsety[i], passType))
                        AddList(openHead, NodePool.newObject().set(currx, curry, currNode));
                } else {
                    if (norm.map.isPassType(currx, curry, passType))
                        AddList(openHead, NodePool.newObject().set(currx, curry, currNode));
                }
            }
        }
        int nodeCount = 0;
        int result[] = null;
        if (openHead.nextNode != null || currNode.x == endx && currNode.y == endy) {
            for (Node pathNode = currNode; pathNode != null; pathNode = pathNode.fatherNode) {
                moveList[nodeCount] = (pathNode.y << 16) + pathNode.x;
                nodeCount++;
            }
            result = new int[nodeCount];
            for (int i = 0; i < nodeCount; i++) {
                result[nodeCount - i - 1] = moveList[i];
            }
        }
        openHead.nextNode = null;
        closedHead.nextNode = null;
        NodePool.reset();
        return result;
    }

    /**
     * Walks to the tail and appends, so each insert costs time proportional to the list length;
     * the appended node keeps whatever nextNode chain it already had.
     */
    private static final void AddList(Node head, Node node) {
        Node p_node;
        for (p_node = head; p_node.nextNode != null; p_node = p_node.nextNode)
            ;
        p_node.nextNode = node;
    }

    /**
     * Unlinks the first match by identity and clears its nextNode; nothing changes if the node is
     * absent.
     */
    private static final void removeList(Node head, Node node) {
        Node current;
        Node p_node = head;
        for (current = head.nextNode; current != null; current = current.nextNode) {
            if (current == node) {
                p_node.nextNode = current.nextNode;
                current.nextNode = null;
                break;
            }
            p_node = current;
        }
    }

    // 判斷該格是否已在列表中，如果在的話就排除。
    private static final boolean checkNodeInOneList(int x, int y, Node head) {
        // Matches by cell coordinates rather than by identity, so it finds a cell whichever node
        // object holds it.
        for (Node p_node = head.nextNode; p_node != null; p_node = p_node.nextNode) {
            if (p_node.x == x && p_node.y == y)
                return true;
        }
        return false;
    }

    // 選擇開放列表中代價最小的結點
    private static final Node getMiniCostList() {
        // Expects a non-empty open list; the strict comparison keeps the earliest node among equal
        // costs, so ties go to the one added first.
        Node p_node = openHead.nextNode;
        for (Node node = p_node.nextNode; node != null; node = node.nextNode) {
            if (node.c < p_node.c)
                p_node = node;
        }
        return p_node;
    }
}
