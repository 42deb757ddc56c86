/*
 * Folds a boolean into a running hash by adding its hash and then multiplying; true, 0 and 31 give
 * 1231 × 31 = 38161.
 */
package app.identity;

public abstract class BooleanHashes {

    public static int combineHash(boolean value, int hash, int multiplier) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
