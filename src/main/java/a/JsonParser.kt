/*
 * Parses JSON into the given class with a new Gson instance on each call.
 */
package a

import com.google.gson.Gson

object JsonParser {
    fun <T> fromJson(json: String, type: Class<T>): T = Gson().fromJson(json, type)
}
