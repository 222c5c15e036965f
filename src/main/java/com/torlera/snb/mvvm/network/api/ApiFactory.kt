package com.torlera.snb.mvvm.network.api

import com.torlera.snb.mvvm.utils.LiveDataCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ApiFactory {
    /**
     * Rebuilds the request without adding anything, so requests pass through unchanged.
     */
    private val authInterceptor = Interceptor { chain ->
        val newUrl = chain.request().newBuilder()
                .build()
        chain.proceed(newUrl)
    }
    /**
     * BASIC level logs only the request line and response status, not headers or bodies.
     */
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BASIC
    }
    /**
     * Interceptors run in the order added, so logging sees the request after the auth step.
     */
    private val apiClient = OkHttpClient().newBuilder()
        .addInterceptor(authInterceptor)
        .addInterceptor(loggingInterceptor)
        .connectTimeout(90, TimeUnit.SECONDS)
        .readTimeout(90, TimeUnit.SECONDS)
        .writeTimeout(90, TimeUnit.SECONDS)
        .build()
    /**
     * Each call builds a new Retrofit instance, though all share the same client. The system
     * property snb.api.url points the app at another server (the stub backend in tests).
     */
    fun retrofit(): Retrofit = Retrofit.Builder()
            .client(apiClient)
            .baseUrl(System.getProperty("snb.api.url", "https://api.store-app.example/"))
            .addConverterFactory(MoshiConverterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build()

    val api: API = retrofit().create(API::class.java)
}
