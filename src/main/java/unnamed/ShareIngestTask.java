/*
 * Copies content shared to the activity from a content Uri into the cache directory, then posts
 * the outcome to the UI thread with runOnUiThread. The kind byte picks the path: 0 treats the
 * content as an image, 1 uploads it as a document to an extraction endpoint, and any other value
 * treats it as audio and hands it to TranscribeClient. Each path writes a temporary file named
 * with the current milliseconds, copies the stream into it and checks its size. If the copy fails
 * or the file is too small, the path deletes the file and posts a ShowToast with its own code.
 * execute rethrows any escaping Throwable unchecked.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.galradex.justsay.R;
import com.galradex.justsay.ShareActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.text.Charsets;

public final class ShareIngestTask implements Task {
    public final ShareActivity activity;
    public final Uri uri;
    /**
     * Selects the branch in execute: 0 for images, 1 for documents, and any other value for audio.
     */
    public final byte kind;

    public ShareIngestTask(ShareActivity activity, Uri uri, byte kind) {
        this.activity = activity;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public final Object execute() {
        try {
            switch (this.kind) {
                case 0: {
                    ShareActivity shareActivity = this.activity;
                    Uri uri = this.uri;
                    String mimeType = shareActivity.getContentResolver().getType(uri);
                    // A missing MIME type becomes the empty string, which reaches the default
                    // case, so the type is treated as unsupported.
                    String lowerCase = (mimeType == null ? "" : mimeType).toLowerCase(Locale.ROOT);
                    String extension;
                    // Only these exact strings are accepted, and both jpeg spellings map to jpg; a
                    // type such as image/gif, or one with parameters, leaves extension null.
                    switch (lowerCase) {
                        case "image/jpeg":
                            extension = "jpg";
                            break;
                        case "image/webp":
                            extension = "webp";
                            break;
                        case "image/jpg":
                            extension = "jpg";
                            break;
                        case "image/png":
                            extension = "png";
                            break;
                        default:
                            extension = null;
                            break;
                    }
                    // An unsupported type stops here, before any cache file is created.
                    if (extension == null) {
                        shareActivity.runOnUiThread(new ShowToast(shareActivity, (byte) 3));
                        return Unit.INSTANCE;
                    }
                    Object displayName;
                    // The display-name lookup runs inside its own catch, so a failed query only
                    // loses the name and does not abort the share.
                    try {
                        Cursor cursor = shareActivity.getContentResolver()
                                .query(uri, new String[]{"_display_name"}, null, null, null);
                        if (cursor == null) {
                            displayName = null;
                        } else {
                            String name;
                            try {
                                if (cursor.moveToFirst()) {
                                    int columnIndex = cursor.getColumnIndex("_display_name");
                                    name = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                                    // A blank name counts as missing, so a name of spaces on a PNG
                                    // becomes image.png below.
                                    if (name != null && StringUtils.isBlank(name)) {
                                        name = null;
                                    }
                                } else {
                                    name = null;
                                }
                            } catch (Throwable t) {
                                // Closes the cursor with the pending exception attached, then
                                // rethrows it to the outer catch.
                                CloseUtils.closeFinally(cursor, t);
                                throw t;
                            }
                            cursor.close();
                            displayName = name;
                        }
                    } catch (Throwable t) {
                        displayName = new ResultFailure(t);
                    }
                    String shownName = (String) (displayName instanceof ResultFailure ? null : displayName);
                    // The shown name falls back to image.<ext> when none is found. The cache file
                    // below always takes its extension from the MIME type and never from this
                    // name.
                    String imageName = shownName == null ? "image." + extension : shownName;
                    File file = new File(shareActivity.getCacheDir(), "image-" + System.currentTimeMillis() + "." + extension);
                    file.createNewFile();
                    Object copied;
                    try {
                        InputStream input = shareActivity.getContentResolver().openInputStream(uri);
                        // A null stream copies nothing but still sets copied to TRUE. The size
                        // check below then rejects the empty file.
                        if (input != null) {
                            try {
                                FileOutputStream output = new FileOutputStream(file);
                                try {
                                    StreamCopier.copy(input, output);
                                } catch (Throwable t) {
                                    CloseUtils.closeFinally(output, t);
                                    throw t;
                                }
                                output.close();
                            } catch (Throwable t) {
                                CloseUtils.closeFinally(input, t);
                                throw t;
                            }
                            input.close();
                        }
                        copied = Boolean.TRUE;
                    } catch (Throwable t) {
                        copied = new ResultFailure(t);
                    }
                    // Rejects the file if the copy threw or the file holds fewer than 100 bytes,
                    // and deletes it before showing toast 4.
                    if (!(Boolean) (copied instanceof ResultFailure ? Boolean.FALSE : copied) || file.length() < 100) {
                        file.delete();
                        shareActivity.runOnUiThread(new ShowToast(shareActivity, (byte) 4));
                        return Unit.INSTANCE;
                    }
                    // Only one pending file is kept: the file at the previous path is deleted
                    // before the new path replaces it.
                    String previousPath = EventBus.pendingAudioPath;
                    if (previousPath != null) {
                        new File(previousPath).delete();
                    }
                    EventBus.pendingAudioPath = file.getAbsolutePath();
                    long length = file.length();
                    // Sizes use decimal units with integer division below 1 MB: 999 gives 999 B,
                    // 1500 gives 1 KB, and 2500000 gives 2.5 MB. Locale.US keeps the decimal
                    // point.
                    String format = length < 1000 ? length + " B" : length < 1000000 ? (length / 1000) + " KB" : String.format(Locale.US, "%.1f MB", length / 1000000.0);
                    String string = shareActivity.getString(
                            R.string.share_image_placeholder,
                            imageName, format
                    );
                    // Hands the formatted placeholder text to the UI thread as DispatchRunnable2
                    // code 12.
                    shareActivity.runOnUiThread(new DispatchRunnable2(shareActivity, string, (byte) 12));
                    return Unit.INSTANCE;
                }
                case 1: {
                    ShareActivity shareActivity = this.activity;
                    Uri uri = this.uri;
                    String queryDisplayName = shareActivity.queryDisplayName(uri);
                    // The fallback name has no dot, so its extension is empty and the cache file
                    // ends in .bin.
                    if (queryDisplayName == null) {
                        queryDisplayName = "document";
                    }
                    // Searching back from the last index is the same as a plain lastIndexOf.
                    // Report.PDF gives pdf, archive.tar.gz gives gz, and a name ending in a dot
                    // gives the empty string.
                    int lastDot = queryDisplayName.lastIndexOf('.', queryDisplayName.length() - 1);
                    String lowerCase = (lastDot == -1 ? "" : queryDisplayName.substring(lastDot + 1, queryDisplayName.length()))
                            .toLowerCase(Locale.ROOT);
                    // Keeps at most 8 characters of the extension, so verylongext becomes
                    // verylong.
                    String extension = StringUtils.take(lowerCase, 8);
                    File file = new File(shareActivity.getCacheDir(),
                            "doc-" + System.currentTimeMillis() + "." + (extension.length() == 0 ? "bin" : extension));
                    file.createNewFile();
                    Object copied;
                    try {
                        InputStream input = shareActivity.getContentResolver().openInputStream(uri);
                        if (input != null) {
                            try {
                                FileOutputStream output = new FileOutputStream(file);
                                try {
                                    StreamCopier.copy(input, output);
                                } catch (Throwable t) {
                                    CloseUtils.closeFinally(output, t);
                                    throw t;
                                }
                                output.close();
                            } catch (Throwable t) {
                                CloseUtils.closeFinally(input, t);
                                throw t;
                            }
                            input.close();
                        }
                        // Unlike the image path, success here needs a non-empty file, so a null
                        // stream or empty content fails with toast 1.
                        copied = file.length() > 0L;
                    } catch (Throwable t) {
                        copied = new ResultFailure(t);
                    }
                    if (!(Boolean) (copied instanceof ResultFailure ? Boolean.FALSE : copied)) {
                        file.delete();
                        shareActivity.runOnUiThread(new ShowToast(shareActivity, (byte) 1));
                        return Unit.INSTANCE;
                    }
                    // The cap is 20971520 bytes, which is 20 × 1024 × 1024. It is checked after
                    // the copy, so oversized content is read in full before it is rejected.
                    if (file.length() > 20971520L) {
                        file.delete();
                        shareActivity.runOnUiThread(new ShowToast(shareActivity, (byte) 2));
                        return Unit.INSTANCE;
                    }
                    String type = shareActivity.getContentResolver().getType(uri);
                    if (type == null) {
                        type = "application/octet-stream";
                    }
                    // Trailing slashes are stripped before the path is appended. The same trimmed
                    // base is later passed to addCookieHeader.
                    String baseUrl = StringUtils.trimEnd("https://app.example", '/');
                    String endpoint = UrlBuilder.concat(baseUrl, "/api?action=extract_document");
                    // The boundary includes the current milliseconds. The same string opens the
                    // single part and, followed by --, closes the body.
                    String boundary = "----JustSayDocBoundary" + System.currentTimeMillis();
                    HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // Waits 10 seconds to connect and 60 seconds for each read, which allows for
                    // slow extraction on the server side.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(60000);
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    connection.setRequestProperty("Accept", "application/json");
                    connection.setRequestProperty("User-Agent", "JustSay/" + "3.91");
                    connection.setRequestProperty("Accept-Language", LanguageUtils.getAcceptLanguage(shareActivity));
                    LanguageUtils.addCookieHeader(shareActivity, connection, baseUrl);
                    ExtractionResult extractionResult;
                    try {
                        // The body is written in order: boundary line, disposition with filename,
                        // content type, blank line, raw file bytes, then CRLF and the closing
                        // boundary.
                        DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                        try {
                            dataOutputStream.writeBytes("--" + boundary + "\r\n");
                            // Double quotes in the name become underscores so the quoted filename
                            // stays intact. The line is encoded as UTF-8 because writeBytes keeps
                            // only the low byte of each char, which is enough only for ASCII text.
                            dataOutputStream.write(("Content-Disposition: form-data; name=\"document\"; filename=\"" + queryDisplayName.replace('\"', '_') + "\"\r\n").getBytes(Charsets.UTF_8));
                            dataOutputStream.writeBytes("Content-Type: " + type + "\r\n\r\n");
                            FileInputStream fileInputStream = new FileInputStream(file);
                            try {
                                StreamCopier.copy(fileInputStream, dataOutputStream);
                            } catch (Throwable t) {
                                CloseUtils.closeFinally(fileInputStream, t);
                                throw t;
                            }
                            fileInputStream.close();
                            dataOutputStream.writeBytes("\r\n--" + boundary + "--\r\n");
                            dataOutputStream.flush();
                        } catch (Throwable t) {
                            CloseUtils.closeFinally(dataOutputStream, t);
                            throw t;
                        }
                        dataOutputStream.close();
                        // getResponseCode completes the request. A 2xx response is read from the
                        // input stream and anything else from the error stream, which may be null
                        // and then gives an empty body.
                        int responseCode = connection.getResponseCode();
                        InputStream inputStream = (200 <= responseCode && responseCode < 300) ? connection.getInputStream() : connection.getErrorStream();
                        String body;
                        if (inputStream == null) {
                            body = "";
                        } else {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192);
                            try {
                                body = StreamUtils.readText(bufferedReader);
                            } catch (Throwable t) {
                                CloseUtils.closeFinally(bufferedReader, t);
                                throw t;
                            }
                            bufferedReader.close();
                        }
                        Object parsed;
                        try {
                            // A body that is empty or not a JSON object fails to parse, so json
                            // becomes null and the HTTP status supplies the error.
                            parsed = new JSONObject(body);
                        } catch (Throwable t) {
                            parsed = new ResultFailure(t);
                        }
                        JSONObject json = (JSONObject) (parsed instanceof ResultFailure ? null : parsed);
                        // Success needs "ok" to be true. A missing "text" gives the empty string
                        // and a missing "truncated" gives false.
                        if (json != null && json.optBoolean("ok", false)) {
                            extractionResult = new ExtractionResult(json.optString("text", ""), null, true, json.optBoolean("truncated", false));
                        } else {
                            String error;
                            // The server's "error" string is preferred. Otherwise the status is
                            // used, so a 413 with no JSON body gives "HTTP 413".
                            if (json == null || (error = json.optString("error", null)) == null) {
                                error = "HTTP " + responseCode;
                            }
                            extractionResult = new ExtractionResult(null, error, false, false);
                        }
                        connection.disconnect();
                    } catch (Throwable t) {
                        // Any failure while sending or reading is logged, turned into a failed
                        // result carrying the exception message (possibly null), and still
                        // disconnects in the finally block.
                        try {
                            Log.w("ShareActivity", "extract_document failed", t);
                            extractionResult = new ExtractionResult(null, t.getMessage(), false, false);
                        } finally {
                            connection.disconnect();
                        }
                    }
                    // The temporary copy is deleted whether extraction succeeded or not. The
                    // result and the original display name then go to the UI thread as
                    // ActionRunnable code 7.
                    file.delete();
                    shareActivity.runOnUiThread(new ActionRunnable(shareActivity, extractionResult, queryDisplayName, (byte) 7));
                    return Unit.INSTANCE;
                }
                default: {
                    ShareActivity shareActivity = this.activity;
                    Uri uri = this.uri;
                    String mimeType = shareActivity.getContentResolver().getType(uri);
                    String lowerType = (mimeType == null ? "" : mimeType).toLowerCase(Locale.ROOT);
                    ValuePair audioFormat;
                    // Substring tests run in this order and the first match wins. audio/x-wav
                    // gives wav, video/webm gives webm, and audio/x-m4a gives m4a.
                    if (StringUtils.contains(lowerType, "ogg", false) || StringUtils.contains(lowerType, "opus", false)) {
                        audioFormat = new ValuePair("ogg", "audio/ogg");
                    } else if (StringUtils.contains(lowerType, "mpeg", false) || StringUtils.contains(lowerType, "mp3", false)) {
                        audioFormat = new ValuePair("mp3", "audio/mpeg");
                    } else if (StringUtils.contains(lowerType, "wav", false) || StringUtils.contains(lowerType, "wave", false)) {
                        audioFormat = new ValuePair("wav", "audio/wav");
                    } else if (StringUtils.contains(lowerType, "webm", false)) {
                        audioFormat = new ValuePair("webm", "audio/webm");
                    } else if (StringUtils.contains(lowerType, "flac", false)) {
                        audioFormat = new ValuePair("flac", "audio/flac");
                    } else if (StringUtils.contains(lowerType, "aac", false)
                            || StringUtils.contains(lowerType, "mp4", false)
                            || StringUtils.contains(lowerType, "m4a", false)) {
                        audioFormat = new ValuePair("m4a", "audio/mp4");
                    } else if (StringUtils.contains(lowerType, "3gp", false) || StringUtils.contains(lowerType, "3gpp", false)) {
                        audioFormat = new ValuePair("m4a", "audio/mp4");
                    } else {
                        // no usable MIME type: fall back to the path's extension
                        String path = uri.getPath();
                        // With no matching type, the Uri path's suffix decides the format, and any
                        // unknown suffix still defaults to m4a with audio/mp4, so every audio
                        // share gets a format.
                        String lowerPath = path != null ? path.toLowerCase(Locale.ROOT) : "";
                        if (lowerPath.endsWith(".opus") || lowerPath.endsWith(".ogg")) {
                            audioFormat = new ValuePair("ogg", "audio/ogg");
                        } else if (lowerPath.endsWith(".mp3")) {
                            audioFormat = new ValuePair("mp3", "audio/mpeg");
                        } else if (lowerPath.endsWith(".wav")) {
                            audioFormat = new ValuePair("wav", "audio/wav");
                        } else if (lowerPath.endsWith(".webm")) {
                            audioFormat = new ValuePair("webm", "audio/webm");
                        } else if (lowerPath.endsWith(".flac")) {
                            audioFormat = new ValuePair("flac", "audio/flac");
                        } else {
                            audioFormat = new ValuePair("m4a", "audio/mp4");
                        }
                    }
                    String extension = (String) audioFormat.first;
                    String audioMimeType = (String) audioFormat.second;
                    File file = new File(shareActivity.getCacheDir(), "share-" + System.currentTimeMillis() + "." + extension);
                    file.createNewFile();
                    Object copied;
                    try {
                        InputStream input = shareActivity.getContentResolver().openInputStream(uri);
                        if (input != null) {
                            try {
                                FileOutputStream output = new FileOutputStream(file);
                                try {
                                    StreamCopier.copy(input, output);
                                } catch (Throwable t) {
                                    CloseUtils.closeFinally(output, t);
                                    throw t;
                                }
                                output.close();
                            } catch (Throwable t) {
                                CloseUtils.closeFinally(input, t);
                                throw t;
                            }
                            input.close();
                        }
                        copied = Boolean.TRUE;
                    } catch (Throwable t) {
                        copied = new ResultFailure(t);
                    }
                    // Audio needs at least 1024 bytes. A failed or shorter copy shows toast 0 and
                    // the file is removed.
                    if (!(Boolean) (copied instanceof ResultFailure ? Boolean.FALSE : copied) || file.length() < 1024) {
                        shareActivity.runOnUiThread(new ShowToast(shareActivity, (byte) 0));
                        file.delete();
                        return Unit.INSTANCE;
                    }
                    // Transcription runs on the calling thread. The file is deleted as soon as the
                    // call returns, so it exists only for the duration of the call.
                    Attachment transcribe = TranscribeClient.Companion.transcribe(shareActivity, file, null, audioMimeType);
                    file.delete();
                    // Posts the transcription Attachment to the UI thread as DispatchRunnable2
                    // code 11.
                    shareActivity.runOnUiThread(new DispatchRunnable2(shareActivity, transcribe, (byte) 11));
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable t) {
            // Any Throwable, including the checked IOExceptions from file and network calls,
            // leaves execute unwrapped.
            throw sneakyThrow(t);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
