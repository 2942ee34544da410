/*
 * Shared parameter names for token, session and SPACE_CODE queries, plus the mobile cookie.
 */
@file:JvmName("ClientInfoKt")

package circlet.platform.api

const val TOKEN_QUERY_PARAMETER: String = "token"

const val MOBILE_COOKIE_PARAMETER = "mc-auth"

const val SESSION_QUERY_PARAMETER = "session"

const val SPACE_CODE_PARAMETER = "space_code"
