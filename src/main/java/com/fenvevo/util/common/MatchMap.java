/*
 * Keeps two HashMaps as mirror images so a pair can be found from either side. put and remove
 * change both maps together, which keeps their sizes equal and lets size and isEmpty read leftMap
 * alone. Neither side may hold null or a duplicate key, so each left key pairs with exactly one
 * right key.
 */
package com.fenvevo.util.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 左右键一一对应的双向映射
 */
public class MatchMap<L, R> {

    private Map<L, R> leftMap  = new HashMap<L, R>();
    private Map<R, L> rightMap = new HashMap<R, L>();

    public void put(L leftKey, R rightKey) {
        if (leftKey == null || rightKey == null) {
            throw new NullPointerException("leftKey or rightKey is null!");
        }
        // Both checks run before either map is written, so a rejected put leaves the maps
        // unchanged.
        if (leftMap.containsKey(leftKey)) {
            throw new IllegalArgumentException("leftMap can not be repeated.");
        }
        if (rightMap.containsKey(rightKey)) {
            throw new IllegalArgumentException("rightKey can not be repeated.");
        }
        leftMap.put(leftKey, rightKey);
        rightMap.put(rightKey, leftKey);
    }

    public L getLeftKey(R rightKey) {
        if (rightKey == null) {
            throw new NullPointerException("rightKey is null!");
        }
        return rightMap.get(rightKey);
    }

    public R getRightKey(L leftKey) {
        if (leftKey == null) {
            throw new NullPointerException("leftKey is null!");
        }
        return leftMap.get(leftKey);
    }

    /**
     * Removes only an exact pair. remove("a", 2) throws IllegalArgumentException when "a" is
     * paired with 3.
     */
    public void remove(L leftKey, R rightKey) {
        if (!contains(leftKey, rightKey)) {
            throw new IllegalArgumentException("not contain this <leftKey, rightKey>");
        }
        leftMap.remove(leftKey);
        rightMap.remove(rightKey);
    }

    public boolean contains(L leftKey, R rightKey) {
        boolean bContains = false;
        // Both keys must exist and be paired with each other.
        if (leftMap.containsKey(leftKey) && rightMap.containsKey(rightKey)
                && rightKey.equals(leftMap.get(leftKey))) {
            bContains = true;
        }
        return bContains;
    }

    /**
     * Unlike the getters, this accepts null and returns false, since null keys are never stored.
     */
    public boolean containsLeftKey(L leftKey) {
        boolean bContains = false;
        if (leftMap.containsKey(leftKey)) {
            bContains = true;
        }
        return bContains;
    }

    public boolean containsRightKey(R rightKey) {
        boolean bContains = false;
        if (rightMap.containsKey(rightKey)) {
            bContains = true;
        }
        return bContains;
    }

    public boolean isEmpty() {
        return leftMap.isEmpty();
    }

    public int size() {
        return leftMap.size();
    }
}
