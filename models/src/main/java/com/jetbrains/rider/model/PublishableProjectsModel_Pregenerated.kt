/*
 * Adds a Solution property returning its publishableProjectsModel extension, creating it when
 * absent.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.ide.model.Solution

val Solution.publishableProjectsModel: PublishableProjectsModel get() = getOrCreateExtension("publishableProjectsModel", ::PublishableProjectsModel)
