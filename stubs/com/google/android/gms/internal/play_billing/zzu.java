package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for Play Billing's shaded immutable list, under the names the app calls: zzk copies a
 * collection, zzl is the empty list.
 */
public class zzu<E> extends AbstractList<E> {
    private final List<E> items;

    private zzu(Collection<? extends E> items) {
        this.items = new ArrayList<>(items);
    }

    public static <E> zzu<E> zzk(Collection<? extends E> items) {
        return new zzu<>(items);
    }

    public static <E> zzu<E> zzl() {
        return new zzu<>(new ArrayList<E>());
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
