/*
 * Message-bus topic that carries welcome screen tab selection to WelcomeScreenTabSelectionListener
 * subscribers.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.util.messages.Topic

val WELCOME_SCREEN_SELECT_TAB_TOPIC = Topic.create("Gateway Welcome Screen select tab", WelcomeScreenTabSelectionListener::class.java)
