// Stand-in for a protobuf-lite GeneratedMessageLite.Builder; unreachable from the app's jobs: declaration only.
package unnamed;

public class PreferenceBuilder {
    public PreferenceBuilder(PreferenceMessage defaultInstance) {
    }
}
