package com.jetbrains.rdclient.dumbMode

import com.intellij.openapi.diagnostic.Logger

/**
 * Logger for this file, named after the notification handler class.
 */
private val logger = Logger.getInstance(FrontendDumbModeNotificationHandler::class.java)
