/*
 * Gives Hilt one app-wide MyPreferences and one ApiHelper, built by Retrofit over a plain
 * OkHttpClient with the base URL taken from a string resource.
 */
package com.alrovik.di

import android.content.Context
import com.alrovik.R
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.network.ApiHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun providePreferences(@ApplicationContext context: Context): MyPreferences = MyPreferences(context)

    /**
     * JsonObjectConverter is added before Gson because Retrofit asks the factories in order and
     * takes the first converter offered. Gson offers one for any type, so otherwise it would
     * handle JSONObject.
     */
    @Provides
    @Singleton
    fun provideApiHelper(@ApplicationContext context: Context): ApiHelper = Retrofit.Builder()
        .baseUrl(context.getString(R.string.base_url))
        .client(OkHttpClient())
        .addConverterFactory(JsonObjectConverter)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiHelper::class.java)

    /** Answers read as org.json.JSONObject (Gson can't build one). */
    private object JsonObjectConverter : Converter.Factory() {
        // Returns null for every other type, so Retrofit moves on to Gson. The body is read whole
        // as a string; a body that is not a JSON object throws, and getResult reports that as an
        // error with code 0.
        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
            if (type == JSONObject::class.java) Converter<ResponseBody, JSONObject> { JSONObject(it.string()) } else null
    }
}
