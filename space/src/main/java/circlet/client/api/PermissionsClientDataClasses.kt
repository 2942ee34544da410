/*
 * Extension functions converting rights between Right, CRight and DTO_Right models.
 */
package circlet.client.api

import circlet.common.permissions.Right

/**
 * Only the type code and code carry over; title, description and feature flag are dropped.
 */
fun CRight.toDTO(): DTO_Right = DTO_Right(typeCode, code)

fun Right.toCRight(): CRight = CRight(rightTypeCode, code, title, description, featureFlag?.toApi())
