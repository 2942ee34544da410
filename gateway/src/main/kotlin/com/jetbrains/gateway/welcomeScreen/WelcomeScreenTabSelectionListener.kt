package com.jetbrains.gateway.welcomeScreen

/** Listens to WELCOME_SCREEN_SELECT_TAB_TOPIC: a request to show the recent connections tab of that id. */
interface WelcomeScreenTabSelectionListener {
  fun selectRecentConnectionsTab(recentConnectionId: String)
}
