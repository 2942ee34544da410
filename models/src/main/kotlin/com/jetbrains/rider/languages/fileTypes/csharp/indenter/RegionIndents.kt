package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * A region's indent and how much it adds to the indent before the region.
 */
data class RegionIndents(val delta: Long, val indent: Long) {
    /**
     * For example, indent 8 with delta 4 gives 4, the indent before the region.
     */
    val indentBefore: Long get() = indent - delta
}
