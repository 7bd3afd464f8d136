/*
 * Holds keys with dependency lists and walks them depth-first, detecting cycles. The four Object
 * fields change meaning with the constructor. The no-argument constructor fills them with a pool
 * of ten, a key-to-list map, a list and a set. The two-argument constructor sets only first and
 * second, and the four-argument constructor sets all four. Each method casts the fields to the
 * types one constructor stores, so it works only on an instance built by that constructor.
 */
package app.graph;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;

import v4.ao;
import v4.bo;
import v4.bp;
import v4.cp;
import v4.eq;
import v4.li0;
import v4.ni0;
import v4.pj2;
import v4.un;
import v4.vo;
import v4.wo;
import v4.xh0;
import v4.zn;

public final class DependencyGraph implements un {
    public final Object first;
    public final Object second;
    public Object third;
    public Object fourth;

    public DependencyGraph() {
        first = new Pools.SimplePool(10);
        second = new SimpleArrayMap();
        third = new ArrayList();
        fourth = new HashSet();
    }

    /**
     * Adds key with no dependency list. A non-negative result from indexOfKey counts as already
     * present, so an existing key keeps its list.
     */
    public void addNode(Object key) {
        int index = ((SimpleArrayMap) second).indexOfKey(key);

        if (index >= 0) {
            return;
        }

        ((SimpleArrayMap) second).put(key, null);
    }

    /**
     * Post-order walk: a key joins visited only after all its dependencies, so visited ends in
     * dependency-first order. stack holds the keys on the current path, and meeting one of them
     * again means a cycle. Example: A→[B], B→[C] gives visited [C, B, A], while A→[B], B→[A]
     * throws on reaching A a second time. A key with no list is a leaf.
     */
    public void dfs(Object key, ArrayList visited, HashSet stack) {
        if (visited.contains(key)) {
            return;
        }

        if (stack.contains(key)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }

        stack.add(key);

        ArrayList deps = (ArrayList) ((SimpleArrayMap) second).getOrDefault(key, null);

        if (deps != null) {
            for (int i = 0, size = deps.size(); i < size; i++) {
                dfs(deps.get(i), visited, stack);
            }
        }

        stack.remove(key);
        visited.add(key);
    }

    @Override
    public void h(bp builder) {
        zn nodeStore = (zn) first;
        String graphEdges = (String) second;
        eq graphSources = (eq) third;
        String graphVisitOrder = (String) fourth;

        pj2 nodeStoreBuilder = (ao) builder.k().h();
        nodeStoreBuilder.i();
        bo.C((bo) nodeStoreBuilder.j, nodeStore);
        builder.i();
        cp.I((cp) builder.j, (bo) nodeStoreBuilder.g());


        pj2 graphEdgesBuilder = (vo) ((cp) builder.j).z().h();
        graphEdgesBuilder.i();
        wo.B((wo) graphEdgesBuilder.j, graphEdges);
        graphEdgesBuilder.i();
        wo.C((wo) graphEdgesBuilder.j, graphSources);
        builder.i();
        cp.H((cp) builder.j, (wo) graphEdgesBuilder.g());

        builder.i();
        cp.E((cp) builder.j, graphVisitOrder);
    }

    public DependencyGraph(xh0 first, ni0 second) {
        this.first = first;
        this.second = second;
    }

    public DependencyGraph(zn nodeStore, String graphEdges,
                    eq graphSources, String graphVisitOrder) {
        first = nodeStore;
        second = graphEdges;
        third = graphSources;
        fourth = graphVisitOrder;
    }

    /**
     * first and second must hold an xh0 and an ni0, as the two-argument constructor sets. third
     * and fourth stay null there but are public, so a Long and a String can be assigned before
     * this call.
     */
    public li0 build() {
        b.a_2.z((Long) third, Long.class);
        b.a_2.z((String) fourth, String.class);

        return new li0(
                (xh0) first, (ni0) second, (Long) third, (String) fourth);
    }
}
