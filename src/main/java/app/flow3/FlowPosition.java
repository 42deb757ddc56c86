/*
 * An immutable pair of step and screen indexes, compared field by field. ZERO is the shared start
 * position.
 */
package app.flow3;

/** Position in the flow: a step index and a screen index. */
public final class FlowPosition {

    public static final FlowPosition ZERO = new FlowPosition(0, 0);

    public final int stepIndex;

    public final int screenIndex;

    public FlowPosition(int stepIndex, int screenIndex) {
        this.stepIndex = stepIndex;
        this.screenIndex = screenIndex;
    }

    @Override
    public String toString() {
        return "FlowPosition(stepIndex=" + stepIndex + ", screenIndex=" + screenIndex + ")";
    }

    @Override
    public int hashCode() {
        // The usual 31-multiplier combination. For example, (1, 2) gives 31 * 1 + 2 = 33.
        int result = Integer.hashCode(stepIndex);
        result = 31 * result + Integer.hashCode(screenIndex);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FlowPosition)) {
            return false;
        }
        FlowPosition that = (FlowPosition) o;
        // Positions are equal only when both indexes match. The order of the checks does not
        // change the result.
        if (stepIndex != that.stepIndex) {
            return false;
        }
        if (screenIndex != that.screenIndex) {
            return false;
        }
        return true;
    }
}
