/*
 * Wraps a JodaDate and forwards every member to the supplied delegate.
 */
package circlet.platform.api

import platform.db.annotations.DbSerializable

@DbSerializable
class JodaDateCompat(delegate: JodaDate) : JodaDate by delegate
