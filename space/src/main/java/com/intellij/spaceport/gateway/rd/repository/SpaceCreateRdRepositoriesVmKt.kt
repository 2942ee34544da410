/*
 * Resolves a repository's project reference to get its project key.
 */
package com.intellij.spaceport.gateway.rd.repository

import circlet.client.api.ProjectKey
import circlet.platform.client.resolve

fun SpaceProjectRepository.projectKey(): ProjectKey =
    this.project.resolve().key
