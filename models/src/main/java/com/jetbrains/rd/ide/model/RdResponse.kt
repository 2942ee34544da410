/*
 * Serves as the abstract base for responses that carry a requestId and an optional telemetry list.
 * Its companion rebuilds subtypes this side cannot identify: it parses the shared base fields,
 * then keeps whatever remains of the object's bytes, unparsed, inside an RdResponse_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable

abstract class RdResponse (
	val requestId: Long,
	data: List<RdTelemetryData>? = null
) : RdTelemetryDataHolder(
	data
) {
	
	companion object : IAbstractDeclaration<RdResponse> {
		override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdResponse  {
			// Remaining bytes are computed from this start and size; e.g. start 100, size 40 and
			// position 120 after the base fields leave 20 raw bytes.
			val objectStartPosition = buffer.position
			val requestId = buffer.readLong()
			val data = buffer.readNullable { buffer.run { run {
				val _collectionLength = buffer.readInt()
				// A negative count throws, while a count of zero yields an empty list because the
				// range 1..0 is empty.
				if (_collectionLength < 0) {
					throw NullPointerException("Length of array is negative: ${_collectionLength}")
				}
				run {
					val res = ArrayList<RdTelemetryData>(_collectionLength)
					for (i in 1.._collectionLength) {
						res.add(RdTelemetryData.read(ctx, buffer))
					}
					res
				}
			} } }
			// the rest of the unknown subtype's payload is kept as raw bytes
			val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
			buffer.readByteArrayRaw(unknownBytes)
			return RdResponse_Unknown(requestId, data, unknownId, unknownBytes)
		}
		
		
	}
}
