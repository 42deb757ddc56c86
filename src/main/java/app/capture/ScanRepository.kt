/*
 * The scan repository the capture module binds (app/detection/IdentificationModule.kt); nothing
 * in the SDK calls it yet, so it declares no members.
 */
package app.capture

interface ScanRepository
