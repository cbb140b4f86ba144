// Stand-in for androidx.core (not served by a reachable registry): the notification builder type that MainActivity keeps.
package androidx.core.app

class NotificationCompat {
    class Builder
}
