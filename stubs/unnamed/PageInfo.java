// Stand-in for an unidentified library value object; unreachable from the app's jobs: declaration only.
package unnamed;

public class PageInfo {
    public int offset;
    public int count;
    public String label;
}
