// Stand-in for the Paper server API.
package org.bukkit.persistence;

public final class PersistentDataType<T> {
    public static final PersistentDataType<Integer> INTEGER = new PersistentDataType<>();
    public static final PersistentDataType<Double> DOUBLE = new PersistentDataType<>();
}
