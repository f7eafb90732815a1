/*
 * Notification subscription status, with ONBOARDING as a third state beside subscribed and
 * unsubscribed.
 */
package app.messages.model

enum class SubscriptionState {
    ONBOARDING,
    SUBSCRIBED,
    UNSUBSCRIBED
}
