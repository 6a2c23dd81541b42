// Stand-in for Minecraft 1.16.1 net.minecraft.util.collection.DefaultedList (intermediary class_2371).
package net.minecraft;

public class class_2371<E> extends java.util.AbstractList<E> {
    private final java.util.List<E> list;
    private final E fallback;

    private class_2371(java.util.List<E> list, E fallback) { this.list = list; this.fallback = fallback; }

    public static <E> class_2371<E> method_10213(int size, E fill) {
        Object[] a = new Object[size];
        java.util.Arrays.fill(a, fill);
        @SuppressWarnings("unchecked") java.util.List<E> l = (java.util.List<E>) java.util.Arrays.asList(a);
        return new class_2371<>(l, fill);
    }

    @Override public E get(int i) { return list.get(i); }
    /**
     * Null becomes the fill value here, while Minecraft's set rejects a null element with an
     * exception.
     */
    @Override public E set(int i, E e) { return list.set(i, e == null ? fallback : e); }
    @Override public int size() { return list.size(); }
}
