// Stand-in for a Firebase internal (heartbeat info type); unreachable from the app's jobs: declaration only.
package unnamed;

public interface HeartBeatSource {
}
