/*
 * Turns an ID type and picture type into the content of one instruction screen. buildInstructions
 * first maps the pair to a CaptureStep. For the e-passport step it may return a warning-only
 * model; otherwise it assembles the normal model. Each title, subtitle, image, video and step list
 * comes from a per-step ThemeState value when one is set, and otherwise falls back to bundled
 * string and drawable resources. The getters can also be called on their own for a single step;
 * all of them need a Context except getVideoPath, which has no bundled fallback.
 */
package app.torlavo

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.rounded.WarningAmber
import app.capture.validation.CaptureStep
import app.theme.ThemeState
import com.syrono.library.R
import com.syrono.model.IdType
import com.syrono.model.PictureType

/**
 * Holds no state of its own, so every call reads the ThemeState values as they are at that moment.
 */
object InstructionsFactory {

    /**
     * The MRZ and NFC flags only affect the passport EPASSPORT picture and are ignored for
     * every other step. Unsupported idType and pictureType pairs throw IllegalArgumentException
     * instead of returning a model.
     */
    fun buildInstructions(
        idType: IdType,
        pictureType: PictureType,
        context: Context,
        passportChipVerified: Boolean,
        nfcEnabled: Boolean
    ): InstructionsUiModelV2 {
        // The selfie and liveness check comes first, so it wins over any idType; for example, DL
        // with LIVENESS gives SELFIE rather than throwing. Pairs not listed, such as PASSPORT with
        // BACK or GOV with EPASSPORT, reach an else branch and throw.
        val step: CaptureStep = when {
            pictureType == PictureType.SELFIE || pictureType == PictureType.LIVENESS -> CaptureStep.SELFIE
            idType == IdType.DRIVERS_LICENSE -> when (pictureType) {
                PictureType.FRONT -> CaptureStep.DL_FRONT
                PictureType.BACK -> CaptureStep.DL_BACK
                else -> throw IllegalArgumentException("Illegal picture type: $pictureType, idType:$idType")
            }

            idType == IdType.GOVERNMENT_ID -> when (pictureType) {
                PictureType.FRONT -> CaptureStep.GOV_FRONT
                PictureType.BACK -> CaptureStep.GOV_BACK
                else -> throw IllegalArgumentException("Illegal picture type: $pictureType, idType:$idType")
            }

            idType == IdType.PASSPORT -> when (pictureType) {
                PictureType.FRONT -> CaptureStep.PASSPORT_FRONT
                PictureType.EPASSPORT -> CaptureStep.PASSPORT_EPASSPORT
                else -> throw IllegalArgumentException("Illegal picture type: $pictureType, idType:$idType")
            }

            else -> throw IllegalArgumentException("Illegal picture type: $pictureType, idType:$idType")
        }

        // The MRZ warning is tested before the NFC warning, so when both flags are false only the
        // MRZ screen is returned, and the NFC screen can appear only after passportChipVerified is
        // true. Both warning screens hide Continue, show Skip and have no steps title.
        if (step == CaptureStep.PASSPORT_EPASSPORT && !passportChipVerified) {
            return InstructionsUiModelV2(
                videoPath = getVideoPath(step),
                imageUrl = getImageUrl(step, context),
                textTitle = getTitle(step, context),
                textSubtitle = getSubtitle(step, context),
                stepsTitle = null,
                steps = listOf(
                    InstructionStep(
                        header = context.getString(R.string.instructions_epassport_mrz_warning_title),
                        body = context.getString(R.string.instructions_epassport_mrz_warning_body),
                        icon = Icons.Rounded.WarningAmber,
                        isWarning = true
                    )
                ),
                showContinueButton = false,
                showSkipButton = true
            )
        }
        // Reached only when passportChipVerified is already true. It reuses the same title, subtitle
        // and media as the normal e-passport screen, but the single step is the NFC warning.
        if (step == CaptureStep.PASSPORT_EPASSPORT && !nfcEnabled) {
            return InstructionsUiModelV2(
                videoPath = getVideoPath(step),
                imageUrl = getImageUrl(step, context),
                textTitle = getTitle(step, context),
                textSubtitle = getSubtitle(step, context),
                stepsTitle = null,
                steps = listOf(
                    InstructionStep(
                        header = context.getString(R.string.instructions_epassport_nfc_warning_title),
                        body = context.getString(R.string.instructions_epassport_nfc_warning_body),
                        icon = Icons.Rounded.WarningAmber,
                        isWarning = true
                    )
                ),
                showContinueButton = false,
                showSkipButton = true
            )
        }

        // Theme-supplied step list for this step. A null or empty list makes the code below use
        // the built-in defaults instead.
        val themeSteps = when (step) {
            CaptureStep.DL_FRONT -> ThemeState.dlFrontSteps
            CaptureStep.DL_BACK -> ThemeState.dlBackSteps
            CaptureStep.GOV_BACK -> ThemeState.govBackSteps
            CaptureStep.GOV_FRONT -> ThemeState.govFrontSteps
            CaptureStep.PASSPORT_FRONT -> ThemeState.passportFrontSteps
            CaptureStep.PASSPORT_EPASSPORT -> ThemeState.ePassportSteps
            CaptureStep.SELFIE, CaptureStep.LIVENESS -> ThemeState.selfieSteps
        }.value

        // On this normal path Continue is always visible, while Skip and the steps title appear
        // only for the e-passport step.
        return InstructionsUiModelV2(
            videoPath = getVideoPath(step),
            imageUrl = getImageUrl(step, context),
            textTitle = getTitle(step, context),
            textSubtitle = getSubtitle(step, context),
            stepsTitle = if (step == CaptureStep.PASSPORT_EPASSPORT) {
                context.getString(R.string.instructions_epassport_how_to_scan)
            } else null,
            steps = when {
                // Theme steps replace the defaults entirely. Each one carries only a header, an
                // iconUrl and a warning flag, so body, number and local icons stay null.
                !themeSteps.isNullOrEmpty() -> themeSteps.map {
                    InstructionStep(
                        header = it.text,
                        iconUrl = it.iconUrl,
                        isWarning = it.isWarning
                    )
                }

                // The default e-passport list has three numbered steps, numbered 1 to 3, followed
                // by an unnumbered warning card that has both a header and a body.
                step == CaptureStep.PASSPORT_EPASSPORT -> listOf(
                    InstructionStep(context.getString(R.string.instructions_epassport_step_1), number = 1),
                    InstructionStep(context.getString(R.string.instructions_epassport_step_2), number = 2),
                    InstructionStep(context.getString(R.string.instructions_epassport_step_3), number = 3),
                    InstructionStep(
                        header = context.getString(R.string.instructions_epassport_important_title),
                        body = context.getString(R.string.instructions_epassport_important_body),
                        icon = Icons.Rounded.WarningAmber,
                        isWarning = true
                    )
                )

                else -> {
                    // Every other step gets a single info row. Its text is the theme body when
                    // that is non-null; otherwise it is a bundled string, with DL and GOV sharing
                    // one string for front sides and another for back sides.
                    val text = when (step) {
                        CaptureStep.DL_FRONT -> ThemeState.dlFrontBody
                        CaptureStep.DL_BACK -> ThemeState.dlBackBody
                        CaptureStep.GOV_BACK -> ThemeState.govBackBody
                        CaptureStep.GOV_FRONT -> ThemeState.govFrontBody
                        CaptureStep.PASSPORT_FRONT -> ThemeState.passportFrontBody
                        CaptureStep.PASSPORT_EPASSPORT -> ThemeState.ePassportBody
                        CaptureStep.SELFIE, CaptureStep.LIVENESS -> ThemeState.selfieBody
                    }.value
                        ?: context.getString(
                            when (step) {
                                CaptureStep.DL_FRONT,
                                CaptureStep.GOV_FRONT -> R.string.instructions_body_front
                                CaptureStep.DL_BACK,
                                CaptureStep.GOV_BACK -> R.string.instructions_body_back
                                CaptureStep.PASSPORT_FRONT -> R.string.instructions_body_passport
                                CaptureStep.PASSPORT_EPASSPORT -> R.string.instructions_body_epassport
                                CaptureStep.SELFIE, CaptureStep.LIVENESS -> R.string.instructions_body_selfie
                            }
                        )
                    listOf(InstructionStep(header = text, icon = Icons.Outlined.Info))
                }
            },
            showContinueButton = true,
            showSkipButton = step == CaptureStep.PASSPORT_EPASSPORT
        )
    }

    /**
     * Returns the theme title when it is non-null, including an empty string, and otherwise a
     * bundled title. DL and GOV share the same front and back strings, so only passport,
     * e-passport and selfie have titles of their own.
     */
    fun getTitle(
        step: CaptureStep,
        context: Context
    ) = when (step) {
        CaptureStep.DL_FRONT -> ThemeState.dlFrontTitle
        CaptureStep.DL_BACK -> ThemeState.dlBackTitle
        CaptureStep.GOV_FRONT -> ThemeState.govFrontTitle
        CaptureStep.GOV_BACK -> ThemeState.govBackTitle
        CaptureStep.PASSPORT_FRONT -> ThemeState.passportFrontTitle
        CaptureStep.PASSPORT_EPASSPORT -> ThemeState.ePassportTitle
        CaptureStep.SELFIE, CaptureStep.LIVENESS -> ThemeState.selfieTitle
    }.value ?: context.getString(
        when (step) {
            CaptureStep.DL_FRONT, CaptureStep.GOV_FRONT -> R.string.instructions_title_front
            CaptureStep.DL_BACK, CaptureStep.GOV_BACK -> R.string.instructions_title_back
            CaptureStep.SELFIE, CaptureStep.LIVENESS -> R.string.instructions_title_selfie
            CaptureStep.PASSPORT_FRONT -> R.string.instructions_title_passport
            CaptureStep.PASSPORT_EPASSPORT -> R.string.instructions_title_epassport
        }
    )

    /**
     * Follows the same pattern as getTitle: a non-null theme subtitle is used as is, and a null
     * one falls back to the bundled string for that side or document.
     */
    fun getSubtitle(
        step: CaptureStep,
        context: Context
    ) = when (step) {
        CaptureStep.DL_FRONT -> ThemeState.dlFrontSubtitle
        CaptureStep.DL_BACK -> ThemeState.dlBackSubtitle
        CaptureStep.GOV_FRONT -> ThemeState.govFrontSubtitle
        CaptureStep.GOV_BACK -> ThemeState.govBackSubtitle
        CaptureStep.PASSPORT_FRONT -> ThemeState.passportFrontSubtitle
        CaptureStep.PASSPORT_EPASSPORT -> ThemeState.ePassportSubtitle
        CaptureStep.SELFIE, CaptureStep.LIVENESS -> ThemeState.selfieSubtitle
    }.value ?: context.getString(
        when (step) {
            CaptureStep.DL_FRONT, CaptureStep.GOV_FRONT -> R.string.instructions_subtitle_front
            CaptureStep.DL_BACK, CaptureStep.GOV_BACK -> R.string.instructions_subtitle_back
            CaptureStep.SELFIE, CaptureStep.LIVENESS -> R.string.instructions_subtitle_selfie
            CaptureStep.PASSPORT_FRONT -> R.string.instructions_subtitle_passport
            CaptureStep.PASSPORT_EPASSPORT -> R.string.instructions_subtitle_epassport
        }
    )

    /**
     * Never returns null. When no theme URL is set, it builds a resource URI for the bundled
     * drawable, so callers can always load some image; DL and GOV again share the front and back
     * pictures.
     */
    fun getImageUrl(
        step: CaptureStep,
        context: Context
    ): String = when (step) {
        CaptureStep.DL_FRONT -> ThemeState.dlFrontImageUrl
        CaptureStep.DL_BACK -> ThemeState.dlBackImageUrl
        CaptureStep.GOV_FRONT -> ThemeState.govFrontImageUrl
        CaptureStep.GOV_BACK -> ThemeState.govBackImageUrl
        CaptureStep.PASSPORT_FRONT -> ThemeState.passportFrontImageUrl
        CaptureStep.PASSPORT_EPASSPORT -> ThemeState.ePassportImageUrl
        CaptureStep.SELFIE, CaptureStep.LIVENESS -> ThemeState.selfieImageUrl
    }.value ?: resourceUri(
        context, when (step) {
            CaptureStep.DL_FRONT,
            CaptureStep.GOV_FRONT -> R.drawable.front_id
            CaptureStep.DL_BACK,
            CaptureStep.GOV_BACK -> R.drawable.back_id
            CaptureStep.PASSPORT_FRONT -> R.drawable.passport
            CaptureStep.PASSPORT_EPASSPORT -> R.drawable.epassport_id
            CaptureStep.SELFIE, CaptureStep.LIVENESS -> R.drawable.selfie_id
        }
    )

    /**
     * Treats a theme path that is null, empty or whitespace-only as no video and returns null.
     * There is no bundled fallback, so a null result means the screen has no video.
     */
    fun getVideoPath(
        step: CaptureStep
    ): String? = when (step) {
        CaptureStep.DL_FRONT -> ThemeState.dlFrontVideoPath
        CaptureStep.DL_BACK -> ThemeState.dlBackVideoPath
        CaptureStep.GOV_FRONT -> ThemeState.govFrontVideoPath
        CaptureStep.GOV_BACK -> ThemeState.govBackVideoPath
        CaptureStep.PASSPORT_FRONT -> ThemeState.passportFrontVideoPath
        CaptureStep.PASSPORT_EPASSPORT -> ThemeState.ePassportVideoPath
        CaptureStep.SELFIE, CaptureStep.LIVENESS -> ThemeState.selfieVideoPath
    }.value?.takeIf { it.isNotBlank() }

    /**
     * Joins the app's package name and the numeric drawable id in the android.resource scheme. The
     * id form, rather than a resource name, is what getImageUrl passes in.
     */
    fun resourceUri(
        context: Context,
        @DrawableRes id: Int
    ) = "android.resource://${context.packageName}/$id"
}
