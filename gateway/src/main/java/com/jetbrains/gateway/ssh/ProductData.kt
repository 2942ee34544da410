/*
 * Pairs a product code with its list of serializable builds.
 */
package com.jetbrains.gateway.ssh

import kotlinx.serialization.Serializable

@Serializable
data class ProductData(val releases: List<ProductBuild>, val code: String)
