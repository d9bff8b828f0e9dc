/*
 * Immutable value object for one log upload request: two timestamps, client info, an optional
 * numeric source and source name, and a list of events. equals, hashCode and toString cover every
 * field plus a fixed QosTier.DEFAULT entry that is the same for all instances.
 */
package unnamed;

import java.util.ArrayList;

public final class LogRequest extends LogRequestBase {
  public final long requestTimeMs;

  public final long requestUptimeMs;

  /**
   * Must be non-null: equals and hashCode call methods on it directly, as they also do on
   * logEvents.
   */
  public final ClientInfo clientInfo;

  /**
   * Nullable, like logSourceName; equals treats two nulls as equal, and hashCode hashes null as 0.
   */
  public final Integer logSource;

  public final String logSourceName;

  public final ArrayList logEvents;

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LogRequestBase) {
      LogRequest that = (LogRequest) o;
      return (this.requestTimeMs == that.requestTimeMs)
          && (this.requestUptimeMs == that.requestUptimeMs)
          && (this.clientInfo.equals(that.clientInfo))
          && ((this.logSource == null)
              ? (that.logSource == null)
              : this.logSource.equals(that.logSource))
          && ((this.logSourceName == null)
              ? (that.logSourceName == null)
              : this.logSourceName.equals(that.logSourceName))
          && (this.logEvents.equals(that.logEvents))
          && (QosTier.DEFAULT.equals(QosTier.DEFAULT));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each step multiplies by 1000003 before XORing in the next field, so field order affects the
    // result.
    h$ *= 1000003;
    // Folds a long in by XORing its high 32 bits into it; the compound assignment then keeps only
    // the low 32 bits. For example, 0x1_00000002 folds to 3.
    h$ ^= (requestTimeMs >>> 32) ^ requestTimeMs;
    h$ *= 1000003;
    h$ ^= (requestUptimeMs >>> 32) ^ requestUptimeMs;
    h$ *= 1000003;
    h$ ^= clientInfo.hashCode();
    h$ *= 1000003;
    h$ ^= (logSource == null) ? 0 : logSource.hashCode();
    h$ *= 1000003;
    h$ ^= (logSourceName == null) ? 0 : logSourceName.hashCode();
    h$ *= 1000003;
    h$ ^= logEvents.hashCode();
    h$ *= 1000003;
    h$ ^= QosTier.DEFAULT.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "LogRequest{"
        + "requestTimeMs="
        + requestTimeMs
        + ", "
        + "requestUptimeMs="
        + requestUptimeMs
        + ", "
        + "clientInfo="
        + clientInfo
        + ", "
        + "logSource="
        + logSource
        + ", "
        + "logSourceName="
        + logSourceName
        + ", "
        + "logEvents="
        + logEvents
        + ", "
        + "qosTier="
        + QosTier.DEFAULT
        + "}";
  }

  public LogRequest(
      long requestTimeMs,
      long requestUptimeMs,
      ClientInfo clientInfo,
      Integer logSource,
      String logSourceName,
      ArrayList logEvents) {
    super();
    this.requestTimeMs = requestTimeMs;
    this.requestUptimeMs = requestUptimeMs;
    this.clientInfo = clientInfo;
    this.logSource = logSource;
    this.logSourceName = logSourceName;
    this.logEvents = logEvents;
  }
}
