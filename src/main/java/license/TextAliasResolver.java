/*
 * Finds a DecoderTables record whose alias equals the input, ignoring case, and returns that
 * record's canonical field.
 */
package license;

import java.util.Iterator;

import kotlin.text.StringsKt;

/**
 * Resolves alias labels to their canonical values; unknown values are passed through unchanged.
 */
public final class TextAliasResolver {

    /**
     * Resolve an alias label to its canonical form. Returns null for null or blank input, the
     * canonical value if an alias matches (ignoring case), or the input unchanged otherwise.
     */
    public static String resolveAlias(String aliasValue) {
        if (aliasValue == null || StringsKt.isBlank(aliasValue)) return null;
        DecoderTables aliasRecord = null;
        Iterator iterator = DecoderTables.getEntries().iterator();
        while (iterator.hasNext()) {
            DecoderTables candidate = (DecoderTables) iterator.next();
            // The comparison covers the whole string, so surrounding spaces prevent a match: "
            // abc" against the alias "abc" falls through and is returned as given.
            if (StringsKt.equals(candidate.alias, aliasValue, true)) {
                aliasRecord = candidate;
                // The first match in iteration order wins, so a duplicate alias later in entries
                // is never reached.
                break;
            }
        }
        return aliasRecord != null ? aliasRecord.canonical : aliasValue;
    }
}
