/*
 * Serializable record of an IDE's two paths and product info, plus status strings that can be
 * appended and default to empty.
 */
package com.jetbrains.gateway.ssh.util

import kotlinx.serialization.Serializable

@Serializable
data class IdeWithProjects(val idePath: String, val linkPath: String, val productInfo: String, val statuses: MutableList<String> = mutableListOf())
