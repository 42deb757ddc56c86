/*
 * The ScanRepository bound in the capture module, built over the backend's NetworkService.
 */
package app.liveness

import app.capture.ScanRepository
import app.network.NetworkService

class ScanRepositoryImpl(networkService: NetworkService) : ScanRepository
