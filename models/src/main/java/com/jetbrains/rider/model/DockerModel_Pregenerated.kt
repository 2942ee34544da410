/*
 * Adds a Solution property that gets, or creates on first access, the DockerModel extension stored
 * under the key dockerModel.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.ide.model.Solution

val Solution.dockerModel: DockerModel get() = getOrCreateExtension("dockerModel", ::DockerModel)
