package com.jetbrains.gateway.connectionFrame

import java.awt.Window

// owner window of the connection dialogs
internal var window: Window? = null
