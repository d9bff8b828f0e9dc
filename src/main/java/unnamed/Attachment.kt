package unnamed

/** The result of one transcription or voice command request (see [TranscribeClient.parseResponse]). */
class Attachment(
    @JvmField val success: Boolean,
    @JvmField val text: String,
    @JvmField val language: String?,
    @JvmField val durationSec: Int,
    @JvmField val cleanupApplied: Boolean,
    @JvmField val errorMessage: String?,
    @JvmField val code: Int,
    @JvmField val action: String? = null,
    @JvmField val output: String? = null,
    @JvmField val sourceName: String? = null,
    @JvmField val message: String? = null,
    @JvmField val vocabStatus: String? = null,
    @JvmField val showSignInPrompt: Boolean = false
)
