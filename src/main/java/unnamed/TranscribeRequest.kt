package unnamed

import android.content.Context
import java.io.File

/** One upload of [audio] to the server's [action]; with a [filename], that name goes along as a text part. */
class TranscribeRequest(
    private val ctx: Context,
    private val audio: File,
    private val filename: String?,
    private val action: String,
    private val mimeType: String?
) : () -> Attachment {
    override fun invoke(): Attachment =
        TranscribeClient.uploadAudio(ctx, action, audio, mimeType) { dos, boundary ->
            if (filename != null) {
                TranscribeClient.writeTextPart(dos, boundary, "filename", filename)
            }
        }
}
