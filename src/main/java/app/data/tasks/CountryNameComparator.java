/*
 * Orders Country objects by name through Kotlin's compareValues, which places a null name before
 * any non-null one.
 */
package app.data.tasks;

import com.syrono.data.transactions.model.Country;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class CountryNameComparator implements Comparator {
  @Override
  public final int compare(Object a, Object b) {
    return ComparisonsKt.compareValues(((Country)a).getName(), ((Country)b).getName());
  }
}
