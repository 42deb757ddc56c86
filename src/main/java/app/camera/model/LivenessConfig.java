/*
 * An immutable value pairing an enabled flag with an algorithm, compared and hashed on both
 * fields.
 */
package app.camera.model;

/**
 * Liveness settings: whether the check is enabled and which algorithm it uses.
 */
public final class LivenessConfig {
    public final boolean isEnabled;

    public final LivenessAlgorithm algorithm;

    public LivenessConfig(boolean isEnabled, LivenessAlgorithm algorithm) {
        this.isEnabled = isEnabled;
        this.algorithm = algorithm;
    }

    @Override
    public String toString() {
        return "Liveness(isEnabled=" + isEnabled + ", algorithm=" + algorithm + ")";
    }

    @Override
    public int hashCode() {
        // For example, enabled with a null algorithm gives Boolean.hashCode(true) = 1231, times 31
        // = 38161, plus 0.
        return (Boolean.hashCode(this.isEnabled) * 31) + (this.algorithm == null ? 0 : this.algorithm.hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LivenessConfig)) {
            return false;
        }
        LivenessConfig other = (LivenessConfig) o;
        if (this.isEnabled != other.isEnabled) {
            return false;
        }
        // Algorithms are compared by reference, so two configs are equal only when they hold the
        // same algorithm object or both hold null.
        if (this.algorithm != other.algorithm) {
            return false;
        }
        return true;
    }
}
