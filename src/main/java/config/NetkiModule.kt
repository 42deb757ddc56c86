/*
 * The capture pipeline's Koin module (detectors, analyzers, frame router, view models); its body is
 * applicationModule in app/detection/IdentificationModule.kt.
 */
package config

import app.detection.applicationModule
import org.koin.core.module.Module

object NetkiModule {
    val module: Module = applicationModule
}
