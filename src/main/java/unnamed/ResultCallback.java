/*
 * Single-method callback that receives one Outcome value.
 */
package unnamed;

public interface ResultCallback {
    void onResult(Outcome result);
}
