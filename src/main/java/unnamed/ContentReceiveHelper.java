/*
 * Passes a compat content payload to View.performReceiveContent. It returns null when everything
 * was consumed, the same payload when the view returned it unchanged, and a new wrapper otherwise.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ContentReceiveHelper {

  public static ContentInfoCompat receiveContent(View view, ContentInfoCompat payload) {
    ContentInfo contentInfo = payload.compat.toContentInfo();
    Objects.requireNonNull(contentInfo);
    ContentInfo received = view.performReceiveContent(contentInfo);
    if (received == null) {
      return null;
    }
    if (received == contentInfo) {
      return payload;
    }
    return new ContentInfoCompat(new ContentInfoWrapper(received));
  }

  public static String[] getMimeTypes(View view) {
    return view.getReceiveContentMimeTypes();
  }

}
