package com.med21.lifecare

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import app.api.ApiService
import app.api.ShortcutHelper
import app.ui4.AuthViewModel

/** The launcher activity: one AuthViewModel, the route a shortcut asked for, and the root screen. */
class MainActivity : FragmentActivity() {
    lateinit var viewModel: AuthViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = AuthViewModel(application)
        // The launcher's long-press shortcuts, the emergency call among them.
        ShortcutHelper.publishShortcuts(this, ApiService.emergencyNumbers)
        takeRoute(intent)
        setContent { AppRoot(viewModel) }
    }

    // The time away decides the lock at return (AuthViewModel.onForeground).
    override fun onStop() {
        super.onStop()
        viewModel.onBackground()
    }

    override fun onRestart() {
        super.onRestart()
        viewModel.onForeground()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        takeRoute(intent)
    }

    /** A launcher shortcut names a route in its extra; only the known ones are taken. */
    private fun takeRoute(intent: Intent?) {
        val route = intent?.getStringExtra("com.med21.lifecare.ROUTE")
        if (route in ShortcutHelper.ALLOWED_ROUTES) ShortcutHelper.pendingRoute.value = route
    }
}
