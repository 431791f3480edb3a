package app.screens

/**
 * What the badge poll ([app.ui.BadgePollTask]) tells when the count of unread care-team messages
 * changes from the one it knew.
 */
class BadgePoller(val callbacks: Callbacks) {
    class Callbacks(val onNewMessage: () -> Unit)
}
