/*
 * Holds a single shared NoAction, a HeaderAction that adds nothing beyond this INSTANCE.
 */
package app.ui.common;

public final class NoAction extends HeaderAction {
  public static final NoAction INSTANCE = new NoAction();
}
