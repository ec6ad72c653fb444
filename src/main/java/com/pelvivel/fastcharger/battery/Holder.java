package com.pelvivel.fastcharger.battery;

/**
 * Mutable box for a single value of any type, which may be null.
 */
public class Holder<T> {
    private T value;

    public Holder(T value) {
        this.value = value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
