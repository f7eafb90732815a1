package app.lorlaza

/**
 * The analytics of the Lorlaza screen: the notifications subscription switched on
 * ([onStart]) or off ([onPause]), the onboarding completed ([trackOnboardingCompleted]) and a click
 * on a url in a message ([logEvent]).
 */
interface LorlazaAnalytics {
    fun onStart()
    fun onPause()
    fun trackOnboardingCompleted()
    /**
     * The only suspending call here, so callers need a coroutine.
     */
    suspend fun logEvent(url: String, messageId: String)
}
