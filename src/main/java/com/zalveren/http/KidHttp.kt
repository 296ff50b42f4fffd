/*
 * Sends the kid mode's form posts to its server on the IO dispatcher and turns each answer into a
 * JSONObject. Every request carries the current user's id, which is empty when no user is set,
 * plus the call's own fields. A transport failure or an unparsable body also surfaces as
 * KidException with code -1. Callers therefore see either the full JSON answer or that one
 * exception type.
 */
package com.zalveren.http

import com.zalveren.kid.KidUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException

/**
 * Calls of the kid mode to its server (KidUtil.baseUrl) for the current user. An answer with a
 * code other than 0, or no answer, throws KidException.
 */
class KidHttp private constructor() {
    /**
     * A single client serves every call through the shared instance, so OkHttp can reuse its
     * connection pool.
     */
    private val client = OkHttpClient()

    /** status: 1 turn the mode on, 2 turn it off, 4 unlock the time lock. */
    suspend fun updateLockStatus(status: Int, password: String) =
        post("updateLockStatus", "status" to status.toString(), "password" to password)

    /**
     * Both passwords go as form fields next to the user id; success is any answer whose code is 0.
     */
    suspend fun updatePassword(oldPassword: String, newPassword: String) =
        post("updatePassword", "oldPassword" to oldPassword, "newPassword" to newPassword)

    suspend fun checkPassword(password: String) = post("checkPassword", "password" to password)

    private suspend fun post(path: String, vararg params: Pair<String, String>): JSONObject =
        withContext(Dispatchers.IO) {
            val form = FormBody.Builder().add("userId", KidUtil.currentUser?.userId ?: "")
            params.forEach { form.add(it.first, it.second) }
            // The path is appended after a slash, so baseUrl should not end with one: "…/kid" plus
            // "checkPassword" gives "…/kid/checkPassword".
            val request = Request.Builder().url("${KidUtil.baseUrl}/$path").post(form.build()).build()
            val json = try {
                // use closes the response. A missing body becomes "", which JSONObject rejects, so
                // it lands in the general branch.
                client.newCall(request).execute().use { JSONObject(it.body()?.string() ?: "") }
            } catch (e: IOException) {
                throw KidException(-1, "网络错误")
            } catch (e: Exception) {
                throw KidException(-1, "服务器错误")
            }
            // A missing code reads as -1, so an answer without a code also throws.
            val code = json.optInt("code", -1)
            if (code != 0) {
                throw KidException(code, json.optString("msg", "操作失败"))
            }
            json
        }

    companion object {
        /**
         * Created on first access and then shared; the private constructor keeps other instances
         * out.
         */
        val instanceLazy: KidHttp by lazy { KidHttp() }
    }
}
