/*
 * A singleton result marking a cancelled flow. Any instance of this class equals any other.
 */
package app.flow3;

/**
 * Result of a flow that was cancelled.
 */
public final class FlowCancelled extends FlowResult {

    public static final FlowCancelled INSTANCE = new FlowCancelled();

    @Override
    public String toString() {
        return "FlowCancelled";
    }

    @Override
    public int hashCode() {
        // The hash is a constant because all instances are equal.
        return -461733118;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FlowCancelled)) {
            return false;
        }
        return true;
    }
}
