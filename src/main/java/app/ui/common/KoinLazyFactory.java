/*
 * Holds a single shared KoinLazyFactory, a HeaderAction that adds nothing beyond this INSTANCE.
 */
package app.ui.common;

public final class KoinLazyFactory extends HeaderAction {
  public static final KoinLazyFactory INSTANCE = new KoinLazyFactory();
}
