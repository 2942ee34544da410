/*
 * Pairs an IDE version quality with an optional version string.
 */
package canvas.api

import circlet.rd.api.ide.versions.IdeVersionQuality

data class TemplateIdeVersion(
        val quality: IdeVersionQuality,
        val version: String?)
