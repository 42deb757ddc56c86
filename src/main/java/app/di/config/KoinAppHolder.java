/*
 * A mutable static slot for the KoinApplication; it stays null until something assigns it.
 */
package app.di.config;

import org.koin.core.KoinApplication;

public abstract class KoinAppHolder {
    public static KoinApplication koinApplication;
}
