package com.alrovik.data.network

/**
 * The back end's calls (Retrofit). Each returns the response, which BaseRepo.getResult turns into a
 * Resource. Paths are relative to the base URL setting (R.string.base_url).
 */
interface ApiHelper {
}
