/*
 * OnBoardId's intents, which the host starts for a result: the identification flow (a document
 * type in a country, or BIOMETRICS for a transaction id) and the single-picture capture. The
 * factories check the arguments and throw IllegalArgumentException on a refused combination.
 */
package com.syrono

import android.content.Context
import android.content.Intent
import app.compose.util.CaptureIdIntentFactory
import app.di.config.KoinContext
import app.identification.data.IdentificationIntentFactory
import app.koin.OnBoardIdSdk
import com.syrono.model.CaptureIdProperties
import com.syrono.model.IdCountry
import com.syrono.model.IdType
import com.syrono.model.PictureType

fun OnBoardId.getIdentificationIntent(idType: IdType, idCountry: IdCountry): Intent =
    (OnBoardIdSdk.clientLazy.value as IdentificationIntentFactory).createIntent(idType, idCountry, null)

fun OnBoardId.getIdentificationIntent(idType: IdType, transactionId: String): Intent =
    (OnBoardIdSdk.clientLazy.value as IdentificationIntentFactory).createIntent(idType, null, transactionId)

fun OnBoardId.getCaptureIdIntent(
    idType: IdType,
    pictureType: PictureType,
    captureIdProperties: CaptureIdProperties
): Intent = CaptureIdIntentFactory.createCaptureIdIntent(
    KoinContext.get().get<Context>(), idType, pictureType, captureIdProperties
)
