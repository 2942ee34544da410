/*
 * Holds compile-time string identifiers as constants on a singleton object.
 */
package circlet.rd.devconfig

object RdDevConfConstants {
    const val VS_CODE_ID = "vs-code"
    const val RUSTROVER_ID = "RustRover"
}
