/*
 * Sets up a layout node during composition through ComposeUiNode's companion setters.
 * Updater.set_impl runs a setter only when the node is new or the value differs from the one
 * remembered, so unchanged policies and locals are not re-applied. The policy and the locals take
 * separate composers, and a caller may pass the same one twice.
 */
package app.compose.util;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public abstract class ComposeNodeSetters {
    // Applies the measure policy and composition locals, then returns the key-hash setter.
    public static Function2 setPolicyAndLocals(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy policy,
            Composer localsComposer, CompositionLocalMap map) {
        Updater.set_impl(composer, policy, companion.getSetMeasurePolicy());
        Updater.set_impl(localsComposer, map, companion.getSetResolvedCompositionLocals());
        return companion.getSetCompositeKeyHash();
    }
}
