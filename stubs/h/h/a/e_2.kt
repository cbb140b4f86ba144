// Stand-in: Notification builder.
package h.h.a
typealias e_2 = android.app.Notification.Builder
