/*
 * Exposes an internal banner ad through the banner and internal ad interfaces by forwarding each
 * property and call to the wrapped instance, so the wrapper holds no state of its own.
 */
package dramerex

import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo

internal class BannerAdWrapper(private val internalBannerAd: InternalBannerAd) :
  BannerAdApi, InternalAdApi {

  override val traceMetaSet: TraceMetaSet
    get() = internalBannerAd.traceMetaSet

  override val adConfiguration: AdConfiguration
    get() = internalBannerAd.adConfiguration

  override val placementId: PlacementIdWrapper
    get() = internalBannerAd.placementId

  override val adSize: AdSizeInfo?
    get() = internalBannerAd.adSize

  override fun destroy() {
    internalBannerAd.destroy()
  }

  override val estimatedRevenue: Double
    get() = internalBannerAd.estimatedRevenue

  override val adUnitId: String
    get() = internalBannerAd.adUnitId

  override fun getResponseInfo(): ResponseInfo? = internalBannerAd.responseInfo

  override suspend fun awaitRendering() {
    internalBannerAd.awaitRendering()
  }

  /**
   * Writes through to the wrapped ad, so a later getResponseInfo call returns this value.
   */
  override fun setResponseInfo(responseInfo: ResponseInfo) {
    internalBannerAd.responseInfo = responseInfo
  }
}
