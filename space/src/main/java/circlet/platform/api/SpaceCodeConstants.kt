/*
 * Holds the shared URL path segment "code".
 */
package circlet.platform.api

const val SPACE_CODE_PATH_SEGMENT = "code"
