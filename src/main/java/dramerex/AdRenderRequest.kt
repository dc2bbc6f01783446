package dramerex

import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest
import java.util.concurrent.CancellationException
import kotlin.io.use
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Holds everything one render attempt needs; configureBuilder copies it into a builder, and
 * renderAd runs prepareAd under the configured timeout.
 */
abstract class AdRenderRequest(
  val traceMetaSet: TraceMetaSet,
  val baseRequest: BaseRequest,
  val requestType: RequestType,
  val startTime: Long,
  val renderAttempt: Int,
  val adConfiguration: AdConfiguration,
  val commonConfiguration: CommonConfiguration,
  val serverTransaction: ServerTransaction,
  val uniqueRenderId: String,
  val placementIdWrapper: PlacementIdWrapper,
) : AdRenderer {

  /**
   * Configures the [AdComponentBuilder] with ad-specific configurations and metadata.
   *
   * This method populates the builder with all the necessary components for creating the
   * base ad infrastructure.
   *
   * @param builder The builder to configure.
   * @param preload A flag indicating whether the ad is being preloaded.
   * @return The configured builder.
   */
  fun configureBuilder(builder: AdComponentBuilder, preload: Boolean): AdComponentBuilder {
    return builder
      .adConfiguration(adConfiguration)
      .commonConfiguration(commonConfiguration)
      .serverTransaction(serverTransaction)
      .onProvideTraceMetadata(traceMetaSet.traceMeta)
      .adMeta(traceMetaSet.adMeta)
      .renderMeta(traceMetaSet.renderMeta)
      .fetchDeviceMetadata(traceMetaSet.deviceMeta)
      .requestType(requestType)
      .baseRequest(baseRequest)
      .startTime(startTime)
      .onStateChange(preload)
      .renderAttempt(renderAttempt)
      .onBackButtonSet(placementIdWrapper)
  }

  /**
   * Prepares the ad for rendering.
   *
   * Implemented by subclasses to perform the actual ad rendering logic.
   *
   * @param awaitDependency Flag passed on by the render step.
   * @return The render result.
   */
  abstract suspend fun prepareAd(awaitDependency: Boolean): RenderResult

  /**
   * Renders an ad based on a given request label and retry count.
   *
   * A render that exceeds the configured timeout yields a [TimeoutRenderResult]; other failures
   * are recorded on the trace and rethrown as SDK exceptions.
   *
   * @param requestLabel The label for the ad request.
   * @param retryCount The number of times the request has been retried.
   * @return A [RenderResult] object containing the rendered ad.
   */
  override suspend fun renderAd(requestLabel: String, retryCount: Int): RenderResult =
    Tracing.startTrace(
      CuiName.CUI_NAME_ADREQUEST_MEDIATION_ADAPTER,
      emptyList(),
      true,
    ).use { trace ->
      try {
        // The render fields below are written into the same set that is attached to the trace
        // here.
        Tracing.current().attach(traceMetaSet)
        val renderMeta = traceMetaSet.renderMeta
        renderMeta.renderId = uniqueRenderId
        renderMeta.requestLabel = requestLabel
        renderMeta.retryCount = retryCount
        renderMeta.adFormat = adConfiguration.adFormat
        renderMeta.adSourceName = adConfiguration.adSourceName()

        // A timeout inside prepareAd becomes a returned TimeoutRenderResult rather than being
        // thrown, so it bypasses the failure handling below.
        val result: RenderResult = try {
          withTimeout(adConfiguration.renderTimeout()) { prepareAd(false) }
        } catch (e: TimeoutCancellationException) {
          TimeoutRenderResult(
            "Timed out while waiting ${adConfiguration.renderTimeout()} for rendering.",
            e
          )
        }

        // Only reportable results are reported; this runs inside the try, so a failure while
        // reporting is mapped like any other.
        if (result is ReportableRenderResult) {
          RenderResultReporter.report(result)
        }
        result
      } catch (e: Throwable) {
        // Every throwable is recorded, but a PassThroughException is rethrown unchanged and never
        // marked as failed.
        trace.recordThrowable(e)
        if (e is PassThroughException) {
          throw e
        }
        trace.markFailed(e)
        // TimeoutCancellationException is a subclass of CancellationException, so its branch must
        // stay first or timeouts would become AdCancelledException.
        throw when (e) {
          is TimeoutCancellationException -> AdTimeoutException(e)
          is CancellationException -> AdCancelledException(e)
          is AdException -> e
          else -> UnexpectedAdException(e)
        }
      }
    }
}
