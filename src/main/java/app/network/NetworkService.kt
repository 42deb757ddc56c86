/*
 * Builds the Retrofit client of the identification backend (OkHttp, Gson) for an Environment.
 * Each environment's base URL comes from a system property (onboardid.backend.dev, .qa, .prod,
 * e.g. http://127.0.0.1:8080); none is built in, so an environment without one has no URL to call.
 */
package app.network

import app.network.api.IdentificationApi
import com.syrono.model.Environment
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkService(environment: Environment) {

    private val baseUrlProperty = when (environment) {
        Environment.DEV -> "onboardid.backend.dev"
        Environment.QA -> "onboardid.backend.qa"
        Environment.PROD -> "onboardid.backend.prod"
    }

    private val baseUrl = checkNotNull(System.getProperty(baseUrlProperty)) {
        "No backend URL for $environment: set the system property $baseUrlProperty"
    }

    val identificationApi: IdentificationApi = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(IdentificationApi::class.java)
}
