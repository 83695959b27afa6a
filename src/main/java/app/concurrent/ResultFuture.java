package app.concurrent;

import java.util.concurrent.Future;

/**
 * Represents the result of an asynchronous computation.
 */
public interface ResultFuture<V> extends Future<V>
{
}
