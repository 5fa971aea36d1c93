/*
 * Creates a new Retrofit service on every call from two stored preferences, the base address and
 * the login token, read synchronously at that moment. The address falls back to the built-in
 * default and gets a trailing slash, and the token is added by a per-call interceptor layered on
 * one shared OkHttpClient. A returned service keeps the address and token it was built with, so
 * callers fetch a new service after either setting changes.
 */
package cn.selmemex.onlineexamstu.manager

import android.text.TextUtils
import android.util.Log
import androidx.datastore.preferences.core.stringPreferencesKey
import cn.selmemex.onlineexamstu.application.App
import cn.selmemex.onlineexamstu.common.ComDaraStore
import cn.selmemex.onlineexamstu.common.TagData
import cn.selmemex.onlineexamstu.logic.Server
import com.example.module_frame.utils.CommonUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit 接口的工厂。每次取接口时读当前设置：服务器地址（Flutter 的 changeEnv 存的 server_url，
 * 直播接口用 live_url；没有设置时用 Server.URL_BASE_SERVER）和登录令牌（updateUserInfo 存的
 * server_token，作为请求头 AuthToken 发送，和 HttpUtil 一样；没有时不带）。
 * 读设置会阻塞，所以要在后台线程取接口（仓库在 Dispatchers.IO 里取）。
 */
object ApiManager {

    private const val TAG = TagData.ApiManager

    /** 请求头里令牌的名字 */
    private const val HEADER_AUTH_TOKEN = "AuthToken"

    /**
     * Shared base client; newBuilder() below copies its timeouts and reuses its connection pool
     * and dispatcher, so building a client per call stays cheap.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /** 业务接口（server_url） */
    fun <T> api(service: Class<T>): T = api(service, false)

    /** isLive 为 true 时用直播服务器（live_url） */
    fun <T> api(service: Class<T>, isLive: Boolean): T {
        val context = App.getContext()
        val urlKey = stringPreferencesKey(if (isLive) ComDaraStore.live_url else ComDaraStore.server_url)
        val tokenKey = stringPreferencesKey(ComDaraStore.server_token)
        val (storedUrl, token) = runBlocking {
            CommonUtils.getDataStore(context, urlKey).first() to
                    CommonUtils.getDataStore(context, tokenKey).first()
        }
        // A stored value ending in "api" gets "/" appended; an empty or null value selects the
        // built-in default instead.
        val baseUrl = withSlash(if (TextUtils.isEmpty(storedUrl)) Server.URL_BASE_SERVER else storedUrl)
        Log.d(TAG, "api ${service.simpleName} -> $baseUrl")
        val httpClient = client.newBuilder()
            .addInterceptor { chain ->
                val request = chain.request()
                // header() replaces any AuthToken the interface method set itself; an empty or
                // null token leaves the request untouched.
                chain.proceed(
                    if (TextUtils.isEmpty(token)) request
                    else request.newBuilder().header(HEADER_AUTH_TOKEN, token).build()
                )
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    }

    /** Retrofit 的 base URL 要以 "/" 结尾，接口路径接在它后面 */
    private fun withSlash(url: String): String = if (url.endsWith("/")) url else "$url/"
}
