/*
 * Two dialogs that send the user out of the app. One opens an update download URL with
 * ACTION_VIEW; the other opens the overlay-permission settings for this package. Both are fully
 * set up in init, so they are ready to show once constructed.
 */
package com.jx.china.weather.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import com.jx.china.weather.R

/** Offers the new version; a forced update can't be put off. */
class NewVersionDialog(context: Context, versionId: String, body: String, url: String, mustUpdate: Boolean) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_new_version)
        // A forced update blocks back-press dismissal, hides the cancel button, and keeps the
        // dialog open after the update button opens the URL.
        setCancelable(!mustUpdate)
        findViewById<TextView>(R.id.tv_version).text = "发现新版本 v$versionId"
        findViewById<TextView>(R.id.tv_body).text = body
        findViewById<TextView>(R.id.btn_update).setOnClickListener {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            if (!mustUpdate) dismiss()
        }
        findViewById<TextView>(R.id.btn_cancel).apply {
            visibility = if (mustUpdate) android.view.View.GONE else android.view.View.VISIBLE
            setOnClickListener { dismiss() }
        }
    }
}

/** Asks for the floating window permission. */
class FloatDialog(context: Context) : Dialog(context) {
    interface MyOnDismissListener {
        fun onDismiss()
    }

    init {
        setContentView(R.layout.dialog_float)
        findViewById<TextView>(R.id.btn_float_ok).setOnClickListener {
            // The package: URI points the settings screen at this app's own entry.
            context.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName)))
            dismiss()
        }
        findViewById<TextView>(R.id.btn_float_close).setOnClickListener { dismiss() }
    }

    fun setMyOnDismissListener(listener: MyOnDismissListener) {
        // Replaces any dismiss listener set before, since a Dialog holds only one.
        setOnDismissListener { listener.onDismiss() }
    }
}
