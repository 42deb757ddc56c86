/*
 * Holds one composable lambda, built once at class load and left untracked, whose body is
 * CloseIconSingleton's content (its icon as a function) and whose group key is the fixed integer
 * given.
 */
package app.camera.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas {
  public static final ComposableLambda composableLambda =
      ComposableLambdaKt.composableLambdaInstance(-1240818337, false, CloseIconSingleton.INSTANCE.getContent());
}
