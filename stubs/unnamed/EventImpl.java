// Stand-in for a Firebase datatransport internal (AutoValue ComplianceData); unreachable from the app's jobs: declaration only.
package unnamed;

public class EventImpl extends Event2 {
    public Object privacyContext;
}
