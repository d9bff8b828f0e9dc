/*
 * Singleton encoder that writes a MetricsEvent's storageMetrics value as one field, tagged 1, into
 * an ObjectEncoderContext.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class StorageMetricsEncoder implements Encoder {

    public static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();

    public static final FieldDescriptor STORAGE_METRICS_DESCRIPTOR;

    static {
        FieldTagImpl tag = new FieldTagImpl(1);
        HashMap properties = new HashMap<>();
        properties.put(FieldTag.class, tag);
        // The property map is copied and wrapped unmodifiable, so the shared descriptor's
        // properties cannot change after class initialization.
        STORAGE_METRICS_DESCRIPTOR = new FieldDescriptor("storageMetrics",
                Collections.unmodifiableMap(new HashMap<>(properties)));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both casts throw ClassCastException when the arguments are of other types.
        MetricsEvent metricsEvent = (MetricsEvent) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        objectEncoderContext.add(STORAGE_METRICS_DESCRIPTOR, metricsEvent.storageMetrics);
    }
}
