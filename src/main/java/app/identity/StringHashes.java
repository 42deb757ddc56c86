/*
 * Adds the string's hash to the running hash, then multiplies; a null string throws
 * NullPointerException.
 */
package app.identity;

public abstract class StringHashes {
    public static int combineHash(String str, int hash, int multiplier) {
        return (hash + str.hashCode()) * multiplier;
    }
}
