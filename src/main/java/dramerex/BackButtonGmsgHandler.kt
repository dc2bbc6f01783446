package dramerex

/**
 * GMSG handler that listens for back button events and updates the back button state delegate.
 *
 * This class implements the [GmsgHandler] interface to provide a specific GMSG event handler for
 * back button events. It updates the state held by the [BackButtonStateDelegate].
 *
 * @param backButtonStateDelegate The delegate used to set and check the back button state.
 */
class BackButtonGmsgHandler(
  private val backButtonStateDelegate: BackButtonStateDelegate,
) : GmsgHandler {
  /** The message type handled here: [GmsgType.GMSG_BACK_BUTTON]. */
  override val type: GmsgType
    get() = GmsgType.GMSG_BACK_BUTTON

  /**
   * Handles incoming back button messages.
   *
   * When a back button event is received, this method processes the message. It checks for a
   * "disabled" parameter and updates the back button state accordingly.
   *
   * @param context The context the message was received in.
   * @param data A map of key-value pairs containing message data, where the key "disabled"
   *             indicates whether the back button should be disabled.
   */
  override suspend fun onMessage(
    context: GmsgContext,
    data: Map<String, String>,
  ) {
    // A missing key counts as not disabled, and toBoolean accepts only "true" in any letter case,
    // so any other value leaves the back button enabled. The stored flag is the inverse of the
    // received value.
    val disabled: Boolean = data["disabled"]?.toBoolean() ?: false
    (backButtonStateDelegate as BackButtonStateDelegateImpl).isBackButtonEnabled.set(!disabled)
  }
}
