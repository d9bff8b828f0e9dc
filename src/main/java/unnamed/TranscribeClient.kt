/*
 * Sends recorded audio to a transcription server as a multipart POST, retries transient failures,
 * and turns the JSON reply into an Attachment. transcribe builds the request and withRetries
 * repeats it; uploadAudio writes the caller's fields, the audio part and the closing boundary, and
 * parseResponse then reads the body. Depending on its kind byte, the same class also acts as a
 * dependency factory that wraps a qualified executor, a registrar processor that swaps in named
 * component factories, or a provider of new single-thread executors. Failures come back as an
 * unsuccessful Attachment carrying a code rather than as exceptions, so callers branch on success
 * and code.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Log
import com.google.firebase.components.ComponentRegistrar
import java.io.DataOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * Client for the transcription server. The same class also acts as a component
 * factory, a registrar processor and an executor provider; [kind] selects the role.
 */
class TranscribeClient(@JvmField val kind: Byte) : ContainerFactory, RegistrarProcessor, InstanceProvider {

    /** Reads the pricing-phase fields of [json]; the values are not kept. */
    constructor(json: JSONObject) : this(11) {
        // Each opt call returns its default for a missing key, so a pricing object with missing
        // keys does not throw.
        json.optString("billingPeriod")
        json.optString("priceCurrencyCode")
        json.optString("formattedPrice")
        json.optLong("priceAmountMicros")
        json.optInt("recurrenceMode")
        json.optInt("billingCycleCount")
    }

    /** Reads the auth token and the installation id; a failed read yields an empty string. */
    suspend fun fetchInstallationId(installations: InstallationsApi): InstallationId {
        // Both values start empty so that either read can fail on its own: a failed token read
        // still lets the id be read, and the result carries whatever succeeded.
        var token: String = ""
        var id: String = ""
        try {
            token = awaitTask((installations as Installations).getToken()).token
        } catch (e: Exception) {
            Log.w("InstallationId", "Error getting authentication token.", e)
        }
        try {
            id = awaitTask((installations as Installations).getId())
        } catch (e2: Exception) {
            Log.w("InstallationId", "Error getting Firebase installation id .", e2)
        }
        // The argument order is id first, then token.
        return InstallationId(id, token)
    }

    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(pm: PackageManager, packageName: String): Array<Signature>? {
        // Throws NameNotFoundException when no package with this name is installed.
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    /** Wraps the factory of every named component in a [NamedComponentFactory]. */
    @Suppress("UNCHECKED_CAST")
    fun processComponents(registrar: ComponentRegistrar): List<RegisteredComponent> {
        // Components keep their registrar order, and unnamed ones are added unchanged.
        val list = ArrayList<RegisteredComponent>()
        for (component in registrar.components as List<RegisteredComponent>) {
            var current = component
            val name = current.name
            if (name != null) {
                // The rebuilt component copies every field of the original except the factory,
                // which becomes a wrapper around the original component; isValue is passed on as 1
                // or 0.
                val factory = NamedComponentFactory(name, current, 0)
                current = RegisteredComponent(
                    name,
                    current.providedTypes,
                    current.dependencies,
                    current.instantiation,
                    if (current.isValue) 1 else 0,
                    factory,
                    current.publishedEvents
                )
            }
            list.add(current)
        }
        return list
    }

    override fun create(container: DependencyContainer): Any {
        // Kind 2 looks up the executor qualified by SecondaryExecutor. Every other kind, including
        // the primaryFactory instance with kind 1, uses the PrimaryExecutor qualifier, and either
        // lookup is cast to Executor and wrapped.
        when (kind.toInt()) {
            2 -> {
                val executor = container.get(QualifiedKey(SecondaryExecutor::class.java, Executor::class.java)) as Executor
                return WrappedExecutor(executor)
            }
            else -> {
                val executor = container.get(QualifiedKey(PrimaryExecutor::class.java, Executor::class.java)) as Executor
                return WrappedExecutor(executor)
            }
        }
    }

    /**
     * Each call creates a new single-thread executor, so every caller gets its own thread rather
     * than a shared one.
     */
    override fun get(): Any = ExecutorHolder(Executors.newSingleThreadExecutor(), 1)

    companion object {
        private const val TAG = "TranscribeClient"

        @JvmField
        var cachedInstance: TranscribeClient? = null

        @JvmField
        var sharedInstance: TranscribeClient? = null

        // These preset role instances carry kinds 1, 2, 3 and 5; in create, only kind 2 gets the
        // secondary executor.
        @JvmField
        val primaryFactory = TranscribeClient(1)

        @JvmField
        val secondaryFactory = TranscribeClient(2)

        @JvmField
        val registrarProcessor = TranscribeClient(3)

        @JvmField
        val executorProvider = TranscribeClient(5)

        /** Merges [second] into [first], copying [first] first when it is not mutable. */
        @Suppress("UNCHECKED_CAST")
        fun mergeMaps(first: Any?, second: Any?): FieldMap<Any?, Any?> {
            // Both arguments are cast without checks, so anything that is not a FieldMap throws
            // ClassCastException.
            var map = first as FieldMap<Any?, Any?>
            val map2 = second as FieldMap<Any?, Any?>
            // An empty second map returns first as it is, even when first is not mutable, so no
            // copy is made.
            if (map2.isEmpty()) return map
            // A map not marked mutable is never written to. An empty one is replaced by a fresh
            // FieldMap, and a non-empty one is copied and the copy flagged mutable, so the
            // caller's map stays untouched.
            if (!map.isMutable) {
                if (map.isEmpty()) {
                    map = FieldMap()
                } else {
                    map = FieldMap(map)
                    map.isMutable = true
                }
            }
            map.ensureMutable()
            if (!map2.isEmpty()) {
                map.putAll(map2)
            }
            return map
        }

        /** Runs a transcribe request with automatic retries. */
        fun transcribe(
            ctx: Context,
            audio: File,
            filename: String? = null,
            mimeType: String? = null
        ): Attachment = TranscribeClient.withRetries(
            label = "transcribe",
            rpc = TranscribeRequest(
                ctx      = ctx,
                audio    = audio,
                filename = filename,
                action   = "auto",
                mimeType = mimeType
            )
        )

        // ── Retry logic ──────────────────────────────────────

        private const val MAX_ATTEMPTS = 4

        // Entry i is the wait in milliseconds before attempt i + 2.
        @JvmField
        val RETRY_DELAYS_MS = longArrayOf(2_000, 5_000, 10_000)

        /**
         * Execute [rpc] with automatic retry on transient failures.
         * Retries happen when:
         *  - code == -1 (connection error / timeout / network error)
         *  - code >= 500 (server-side error)
         * Any other failed code is returned without a retry.
         */
        fun withRetries(label: String, rpc: () -> Attachment): Attachment {
            var lastResult: Attachment? = null
            for (attempt in 1..MAX_ATTEMPTS) {
                if (attempt > 1) {
                    // Attempt 2 uses index 0 (2 s), attempt 3 uses index 1 (5 s) and attempt 4
                    // uses index 2 (10 s), so at most 17 s are slept in all; the clamp keeps any
                    // later attempt at index 2. Thread.sleep blocks the calling thread.
                    val delayIndex = minOf(attempt - 2, 2)
                    Thread.sleep(RETRY_DELAYS_MS[delayIndex])
                    Log.i(TAG, "$label: attempt $attempt/$MAX_ATTEMPTS")
                }
                // The whole request runs again on each attempt, so rpc must be repeatable; a
                // successful result returns at once.
                lastResult = rpc()
                if (lastResult.success) {
                    if (attempt > 1) Log.i(TAG, "$label: succeeded on attempt $attempt/$MAX_ATTEMPTS")
                    return lastResult
                }
                val code = lastResult.code
                // uploadAudio reports any thrown error, such as a timeout, as -1. For example, 503
                // is retried, while 404 is returned at once.
                val isRetryable = code == -1 || code >= 500
                if (!isRetryable) return lastResult  // codes below 500 are not retried
                Log.w(TAG, "$label: attempt $attempt/$MAX_ATTEMPTS failed (code=$code: ${lastResult.errorMessage})" +
                        if (attempt < MAX_ATTEMPTS) ", will retry" else ", giving up")
            }
            // The loop runs at least once and assigns lastResult on each pass, so at this point it
            // holds the last retryable failure.
            return lastResult!!
        }

        /**
         * Upload audio and return the result. Runs on caller's thread —
         * use a background thread for blocking I/O.
         */
        fun uploadAudio(
            context: Context,
            action: String,
            file: File,
            mimeType: String? = null,
            fields: (DataOutputStream, String) -> Unit
        ): Attachment {
            // The endpoint is the base URL with trailing slashes removed, followed by the action
            // as a query parameter.
            val baseUrl = "https://app.example".trimEnd('/')
            val endpoint = "$baseUrl/api?action=$action"
            // The boundary ends with the current time in milliseconds, so it changes per request.
            // The same string must appear in the Content-Type header and in every part writer.
            val boundary = "----JustSayBoundary${System.currentTimeMillis()}"

            val connection = URL(endpoint).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            // Connecting times out after 10 s and reading after 60 s; either timeout raises an
            // exception that the catch below turns into code -1.
            connection.connectTimeout = 10000
            connection.readTimeout = 60000
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
            connection.setRequestProperty("Accept", "application/json")
            connection.setRequestProperty("User-Agent", "JustSay/3.91")
            connection.setRequestProperty("Accept-Language", LanguageUtils.getAcceptLanguage(context))
            // All request headers are set before the output stream is opened, because
            // HttpURLConnection rejects new request properties once it is connected.
            LanguageUtils.addCookieHeader(context, connection, baseUrl)

            return try {
                // Parts are written in this order: the caller's fields, the audio file, then the
                // closing boundary with two trailing dashes. use closes the stream before the
                // response is read.
                DataOutputStream(connection.outputStream).use { dos ->
                    fields(dos, boundary)
                    writeFilePart(dos, boundary, "audio", file, mimeType ?: "audio/mp4")
                    dos.writeBytes("--$boundary--\r\n")
                    dos.flush()
                }

                // Reading responseCode completes the request and waits for the reply.
                val responseCode = connection.responseCode
                // Replies outside 2xx are read from the error stream, which can be null; the body
                // is then empty, and parseResponse reports a bad response with that HTTP code.
                val inputStream = if (responseCode in 200..299) connection.inputStream else connection.errorStream
                val body = inputStream?.bufferedReader()?.use { it.readText() } ?: ""

                parseResponse(body, responseCode)
            } catch (e: Throwable) {
                // Any throwable, including a failure to connect or write, becomes a failed result
                // with code -1, which withRetries treats as retryable.
                Log.e(TAG, "transcribe failed", e)
                Attachment(
                    success = false,
                    text = "",
                    language = null,
                    durationSec = 0,
                    cleanupApplied = false,
                    errorMessage = e.message ?: "Unknown error",
                    code = -1
                )
            } finally {
                // disconnect runs on every path, after the body has been read or the error has
                // been turned into a result.
                connection.disconnect()
            }
        }

        /** Parses the server's JSON body into an [Attachment]. */
        fun parseResponse(body: String, code: Int): Attachment {
            return try {
                // A body that is not a JSON object, such as an empty string or an HTML page,
                // throws here and falls to the catch with the HTTP code kept. A non-JSON 502
                // therefore stays retryable, while a non-JSON 200 becomes a failure that is not
                // retried.
                val json = JSONObject(body)
                // Success depends only on the ok field, not on the HTTP status; a missing ok
                // counts as failure.
                if (json.optBoolean("ok", false)) {
                    val language = json.optString("language", "")
                    val text = json.optString("text", "")

                    // Each optional text field becomes null when it is empty or equals the text
                    // null, so callers only need a null check.
                    Attachment(
                        success = true,
                        text = text,
                        language = language.takeIf { it.isNotEmpty() && it != "null" },
                        durationSec = json.optInt("duration_sec", 0),
                        cleanupApplied = json.optBoolean("cleanup_applied", false),
                        errorMessage = null,
                        code = code,
                        action = json.optString("action", "")
                            .takeIf { it.isNotEmpty() && it != "null" },
                        output = json.optString("output", "")
                            .takeIf { it.isNotEmpty() && it != "null" },
                        sourceName = json.optString("source_name", "")
                            .takeIf { it.isNotEmpty() && it != "null" },
                        message = json.optString("message", "")
                            .takeIf { it.isNotEmpty() && it != "null" },
                        vocabStatus = json.optString("vocab_status", "")
                            .takeIf { it.isNotEmpty() && it != "null" })
                } else {
                    // showSignInPrompt is true only when a quota object exists and its sign_in is
                    // true. A missing error field falls back to text such as HTTP 429.
                    val quota = json.optJSONObject("quota")
                    Attachment(
                        success = false,
                        text = "",
                        language = null,
                        durationSec = 0,
                        cleanupApplied = false,
                        errorMessage = json.optString("error", "HTTP $code"),
                        code = code,
                        showSignInPrompt = quota?.optBoolean("sign_in", false) == true
                    )
                }
            } catch (err: Throwable) {
                // The message of the parse error is kept after a fixed prefix.
                Attachment(
                    success = false,
                    text = "",
                    language = null,
                    durationSec = 0,
                    cleanupApplied = false,
                    errorMessage = "Bad response: ${err.message}",
                    code = code
                )
            }
        }

        // The file is streamed into the body with copyTo rather than loaded whole, and the
        // trailing CRLF ends the part before the next boundary.
        fun writeFilePart(dos: DataOutputStream, boundary: String, fieldName: String, file: File, contentType: String) {
            dos.writeBytes("--$boundary\r\n")
            dos.writeBytes("Content-Disposition: form-data; name=\"$fieldName\"; filename=\"${file.name}\"\r\n")
            dos.writeBytes("Content-Type: $contentType\r\n\r\n")
            file.inputStream().use { it.copyTo(dos) }
            dos.writeBytes("\r\n")
        }

        @JvmStatic
        fun writeTextPart(dos: DataOutputStream, boundary: String, fieldName: String, value: String) {
            dos.writeBytes("--$boundary\r\n")
            dos.writeBytes("Content-Disposition: form-data; name=\"$fieldName\"\r\n")
            dos.writeBytes("Content-Type: text/plain; charset=UTF-8\r\n\r\n")
            // The value is encoded as UTF-8 bytes instead of going through writeBytes, which keeps
            // only the low byte of each char, so non-ASCII text arrives in the charset the part
            // header declares.
            dos.write(value.toByteArray(Charsets.UTF_8))
            dos.writeBytes("\r\n")
        }
    }
}
