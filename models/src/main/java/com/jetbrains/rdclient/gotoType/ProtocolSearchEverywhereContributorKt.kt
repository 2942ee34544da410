/*
 * Declares the package logger, named after the contributor class.
 */
@file:JvmName("ProtocolSearchEverywhereContributorKt")

package com.jetbrains.rdclient.gotoType

import com.intellij.openapi.diagnostic.Logger

internal val LOG = Logger.getInstance(ProtocolSearchEverywhereContributor::class.java)
