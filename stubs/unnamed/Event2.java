// Stand-in for a Firebase datatransport internal (ComplianceData); unreachable from the app's jobs: declaration only.
package unnamed;

public abstract class Event2 {
}
