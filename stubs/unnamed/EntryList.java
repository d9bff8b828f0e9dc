// Stand-in for a library collection internal (entry list); unreachable from the app's jobs: declaration only.
package unnamed;

public class EntryList {
}
