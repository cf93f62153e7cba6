/*
 * Immutable pairing of a value with a time and its TimeUnit, where value may be null but unit may
 * not. Equality and hashing use all three.
 */
package app.rx.scheduler;

import java.util.Objects;

import java.util.concurrent.TimeUnit;

public final class Timed<T> {
    final T value;

    final long time;

    final TimeUnit unit;

    public Timed(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        this.unit = Objects.requireNonNull(unit, "unit is null");
    }

    @Override
    public boolean equals(Object other) {
        // equal starts true only when other is a Timed, is then reset to false, and becomes true
        // again only if value, time and unit all match.
        boolean equal = other instanceof Timed;
        boolean notEqual = false;
        if (equal) {
            equal = notEqual;
            if (Objects.equals(this.value, ((Timed) other).value)) {
                equal = notEqual;
                if (this.time == ((Timed) other).time) {
                    equal = notEqual;
                    if (Objects.equals(this.unit, ((Timed) other).unit))
                        equal = true;
                }
            }
            return equal;
        }
        return false;
    }

    public long getTime() {
        return this.time;
    }

    public T getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        int valueHash;
        T t = this.value;
        if (t != null) {
            valueHash = t.hashCode();
        } else {
            valueHash = 0;
        }
        long time = this.time;
        // Example with a null value and time 5: (0*31 + 5)*31 = 155, plus unit.hashCode(). unit
        // cannot be null here because the constructor rejects null.
        return ((valueHash * 31 + (int)(time ^ time >>> 31L)) * 31 + this.unit.hashCode());
    }

    @Override
    public String toString() {
        return "Timed[time=" + this.time + ", unit=" + this.unit + ", value=" + this.value + "]";
    }
}
