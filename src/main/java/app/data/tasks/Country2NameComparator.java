/*
 * Orders Country2 objects by their name field; compareValues ranks a null name ahead of any other.
 */
package app.data.tasks;

import app.identity.Country2;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class Country2NameComparator implements Comparator {
  @Override
  public final int compare(Object a, Object b) {
    return ComparisonsKt.compareValues(((Country2)a).getName(), ((Country2)b).getName());
  }
}
