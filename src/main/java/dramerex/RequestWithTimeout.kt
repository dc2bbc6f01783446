package dramerex

import kotlinx.coroutines.withTimeout
import org.chromium.net.CronetEngine

/**
 * Executes a request through a loader with a configured timeout.
 *
 * If the request does not complete within the specified time, a
 * [kotlinx.coroutines.TimeoutCancellationException] is thrown.
 *
 * @param timeoutMillis The maximum time in milliseconds to wait for the request to finish.
 * @param loader The loader that executes the request.
 * @param callback The callback handed to the loader.
 * @param cronetEngine The Cronet engine used for executing the network request.
 */
internal class RequestWithTimeout(
  private val timeoutMillis: Long,
  private val loader: NetworkLoader,
  private val callback: LoadCallback,
  private val cronetEngine: CronetEngine,
) {

  /**
   * Starts the request and waits for it to complete within the specified timeout.
   *
   * This function will throw a [kotlinx.coroutines.TimeoutCancellationException] if the request
   * takes longer than the given timeout.
   *
   * @return The result of the request.
   */
  suspend operator fun invoke(): Any? =
    withTimeout(timeoutMillis) { loader.load(callback, cronetEngine) }
}
