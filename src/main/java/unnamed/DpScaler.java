package unnamed;

/** Converts dp to pixels for views the keyboard chooser builds (MeasuredScrollView). */
public interface DpScaler {
    int intDp(int dp);
}
