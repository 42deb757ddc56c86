/*
 * Registers, in one Koin module, the objects an identity capture flow needs. The heavy ML clients
 * (TFLite interpreter, barcode scanner, face detectors and text recognizer) are singletons,
 * created on first request and then shared. The capture pipelines and the router are factories
 * that pull those singletons through get(), which Koin matches on each constructor parameter's
 * type. The view model gets its document type and transaction as parameters at creation time. Koin
 * resolves definitions when they are requested, so their order in this block does not matter.
 */
package app.detection

import analytics.AnalyticsTracker
import app.camera.model.Transaction
import app.capture.ProcessorRouter
import app.capture.ScanRepository
import app.detection.frame.LenientFrameCheck
import app.detection.frame.LivenessActionCheck
import app.detection.frame.StrictFrameCheck
import app.flow.FlowNavigator
import app.flow.contract.FlowContract
import app.idscan.BarcodeAnalyzer
import app.idscan.FrameGlareDetector
import app.idscan.IdFaceDetector
import app.idscan.InterpreterAnalyzer
import app.idscan.MlKitIdRecognizer
import app.idscan.PassportMrzScanner
import app.idscan.SelfieFaceDetector
import app.liveness.ActionLivenessAnalyzer
import app.liveness.FrameScanner
import app.liveness.LivenessAnalyzer
import app.liveness.PassportScanner
import app.liveness.ScanRepositoryImpl
import app.liveness.SelfieScanner
import app.network.NetworkService
import app.parsing.IdTextParserRegistry
import app.placeholder.Placeholder
import capture.flow.DefaultStepsProvider
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.syrono.identification.viewmodel.IdentificationViewModel
import com.syrono.model.IdType
import contract.DocumentContract
import contract.legacy.TrackingContract
import app.capture.CardReader
import app.core.markers.NfcMarker
import app.identification.data.IdentificationIntentFactory
import app.liveness.PassportReader
import com.syrono.identification.viewmodel.CaptureIdViewModel
import com.syrono.model.CaptureIdProperties
import com.syrono.model.PictureType
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module wiring the identification capture pipeline, its detectors and
 * the identification view model.
 */
val applicationModule = module {
    /**
     * Shared TFLite interpreter loaded from the application assets.
     */
    single {
        val options = org.tensorflow.lite.Interpreter.Options().apply {
            // Inference may use up to four threads. This is set once here for every analyzer that
            // shares the interpreter.
            setNumThreads(4)
        }
        // The !! on assets throws at first resolution if the context has no asset manager. Because
        // this is a single, the model is loaded only once.
        org.tensorflow.lite.Interpreter(
            loadModel(androidContext().applicationContext.assets!!),
            options
        )
    }

    /**
     * Shared ML Kit barcode scanner restricted to PDF417.
     */
    single {
        // Limiting decoding to PDF417 means any other symbology in the frame is ignored.
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_PDF417)
            .build()
        BarcodeScanning.getClient(options)
    }

    // get() receives the interpreter singleton above, so every resolution of this analyzer uses
    // the same loaded model.
    single { InterpreterAnalyzer(interpreter = get()) }
    single { BarcodeAnalyzer(scanner = get()) }

    // Face detector with all landmarks and a minimum face size of 30 % of the image.
    single {
        val options = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
            .setMinFaceSize(0.3f)
            .build()
        // Wrapping the client in its own type lets get() tell this detector apart from the
        // document one. Two plain FaceDetector bindings would have the same type.
        SelfieFaceDetector(FaceDetection.getClient(options))
    }

    // Face detector without landmarks, used on document images.
    single {
        val options = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
            .build()
        // Unlike the selfie detector, this one sets no minimum face size and locates no landmarks.
        IdFaceDetector(FaceDetection.getClient(options))
    }

    single { StrictFrameCheck() }

    single { LenientFrameCheck() }

    single { LivenessActionCheck() }

    /**
     * ML Kit Latin text recognizer.
     */
    single<TextRecognizer> { TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS) }

    // get() resolves the TextRecognizer binding, which is declared with an explicit type parameter
    // for that reason.
    single { PassportMrzScanner(get()) }

    single { IdTextParserRegistry() }

    // Declared as MlKitIdRecognizer so consumers can ask for that exact type.
    single<MlKitIdRecognizer> { MlKitIdRecognizer(textRecognizer = get(), parserRegistry = get()) }

    single { Placeholder() }

    /**
     * Document capture pipelines. Factory = new instance per consumer.
     */
    factory {
        // Each factory resolution builds a new FrameGlareDetector with its own fresh
        // DetectionSetup session. The other dependencies come from the shared singletons.
        LivenessAnalyzer(
            get(),
            get(),
            get(),
            FrameGlareDetector(detectionSession = createSession()),
            get(),
            get()
        )
    }

    factory {
        // It is built like LivenessAnalyzer but takes one fewer dependency. It still gets its own
        // glare session.
        FrameScanner(
            get(),
            get(),
            get(),
            FrameGlareDetector(detectionSession = createSession()),
            get()
        )
    }

    factory {
        // Has the same shape as LivenessAnalyzer, with a separate glare session for each instance.
        PassportScanner(
            get(),
            get(),
            get(),
            FrameGlareDetector(detectionSession = createSession()),
            get(),
            get()
        )
    }

    /**
     * Selfie pipelines.
     */
    factory {
        // Selfie pipelines get no glare detector. All three dependencies are resolved from the
        // registrations by type.
        SelfieScanner(
            get(),
            get(),
            get()
        )
    }

    factory {
        ActionLivenessAnalyzer(
            get(),
            get(),
            get()
        )
    }

    /**
     * Routes frames to the document and selfie pipelines above.
     */
    factory {
        // Because this is a factory, each consumer receives a new router. Any factory-defined
        // dependency it requests is therefore also a fresh instance.
        ProcessorRouter(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // Bound to the interface, so requests for DocumentContract return this provider.
    single<DocumentContract> { DefaultStepsProvider(get()) }

    // Requests for TrackingContract resolve to this tracker.
    single<TrackingContract> { AnalyticsTracker(get()) }

    single<FlowContract> { FlowNavigator() }

    single { NetworkService(get()) }

    // Consumers depend on the ScanRepository interface, not on the implementation.
    single<ScanRepository> { ScanRepositoryImpl(get()) }

    /**
     * The document type and transaction are passed as runtime parameters.
     */
    viewModel { (type: IdType, transaction: Transaction) ->
        IdentificationViewModel(
            type,
            transaction,
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // The single-picture capture's view model; its properties come with the intent.
    viewModel { (idType: IdType, pictureType: PictureType, captureIdProperties: CaptureIdProperties) ->
        CaptureIdViewModel(idType, pictureType, captureIdProperties, get(), get())
    }

    // The ePassport chip reader the identification view model reads the chip with.
    single<CardReader> { PassportReader(get()) }

    // The identification intent's checks, behind OnBoardIdSdk.nfcMarkerLazy.
    single<NfcMarker> { IdentificationIntentFactory(androidContext(), get()) }
}
