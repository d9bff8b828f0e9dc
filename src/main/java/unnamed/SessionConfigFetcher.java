/*
 * A coroutine lambda that logs an error naming the key when remote configs fail to fetch. invoke
 * builds a fresh instance that holds the key, then runs it at once with Unit and returns Unit.
 */
package unnamed;

import android.util.Log;
import kotlin.Unit;

public final class SessionConfigFetcher extends SuspendLambda implements ChooserCallback
{
    public Object key;

    public SessionConfigFetcher(final int arity, final Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(final Object key, final Object continuation) {
        // The key must be a String, or this throws ClassCastException.
        final String value = (String) key;
        final SessionConfigFetcher fetcher = (SessionConfigFetcher) this.create((Continuation) continuation, value);
        final Unit unit = Unit.INSTANCE;
        fetcher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(final Continuation continuation, final Object key) {
        final SessionConfigFetcher fetcher = new SessionConfigFetcher(2, continuation);
        fetcher.key = key;
        return fetcher;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        StreamUtils.throwOnFailure(result);
        Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + (String)this.key);
        return Unit.INSTANCE;
    }
}
