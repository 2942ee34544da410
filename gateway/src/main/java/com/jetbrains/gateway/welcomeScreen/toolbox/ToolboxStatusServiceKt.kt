/*
 * Holds the property keys behind the status service's persisted flags, and a lazily created logger
 * shared across the package.
 */
@file:JvmName("ToolboxStatusServiceKt")

package com.jetbrains.gateway.welcomeScreen.toolbox

import com.intellij.openapi.diagnostic.Logger
import java.lang.invoke.MethodHandles

internal const val TOOLBOX_INSTALLATION_ATTEMPT = "toolbox.installation.attempt"
internal const val TOOLBOX_PROMO_PLACEHOLDER_DISMISSED = "toolbox.promo.placeholder.dismissed"

internal val LOG by lazy { Logger.getInstance(MethodHandles.lookup().lookupClass()) }
