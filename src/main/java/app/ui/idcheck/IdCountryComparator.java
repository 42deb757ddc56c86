/*
 * Orders IdCountry values by name through Kotlin's compareValues, which puts a null name before
 * any non-null one.
 */
package app.ui.idcheck;

import com.syrono.model.IdCountry;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class IdCountryComparator implements Comparator<IdCountry> {
    @Override
    public final int compare(IdCountry first, IdCountry second) {
        return ComparisonsKt.compareValues(first.getName(), second.getName());
    }
}
