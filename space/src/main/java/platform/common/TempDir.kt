/*
 * Finds a temp directory path from java.io.tmpdir, then the TMP, TEMP and TMPDIR environment
 * variables, falling back to /tmp.
 */
package platform.common

import java.lang.System.getProperty
import java.lang.System.getenv

fun getTmpDir(): String = getProperty("java.io.tmpdir")
    ?: getenv("TMP")
    ?: getenv("TEMP")
    ?: getenv("TMPDIR")
    ?: "/tmp"
