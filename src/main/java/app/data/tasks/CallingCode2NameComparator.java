/*
 * Orders CallingCode2 entries by name using compareValues, so null names sort first, and
 * any other argument type fails the cast.
 */
package app.data.tasks;

import app.identity.CallingCode2;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class CallingCode2NameComparator implements Comparator {
  @Override
  public final int compare(Object a, Object b) {
    return ComparisonsKt.compareValues(((CallingCode2)a).getName(), ((CallingCode2)b).getName());
  }
}
