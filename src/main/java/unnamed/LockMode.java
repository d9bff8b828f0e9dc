/*
 * Three lock settings, OFF, ONCE and LOCK, declared in that ordinal order.
 */
package unnamed;

public enum LockMode {
   OFF,
   ONCE,
   LOCK;
}
