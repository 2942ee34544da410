package libraries.io

/**
 * A number of bytes as a reader takes it in: in bytes below a kilobyte, else in the largest binary unit (KB, MB, GB,
 * TB) that is at least one, with one decimal, e.g. "1.5 MB".
 */
fun Long.toDataSize(): String {
    if (this < 1024) return "$this B"
    val units = listOf("KB", "MB", "GB", "TB")
    var value = this.toDouble() / 1024
    var unit = 0
    // Stops at TB, so larger sizes show as many TB. Example: 1572864 bytes is 1536 KB, then 1.5
    // MB.
    while (value >= 1024 && unit < units.lastIndex) {
        value /= 1024
        unit++
    }
    // The ROOT locale keeps the decimal separator a dot on every machine.
    return "%.1f %s".format(java.util.Locale.ROOT, value, units[unit])
}
