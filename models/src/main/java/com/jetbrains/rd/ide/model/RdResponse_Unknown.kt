/*
 * Holds a response whose concrete subtype was not recognized, keeping requestId, data, the
 * unrecognized type id and the trailing raw bytes. Write puts the base fields in the order
 * RdResponse.readUnknownInstance reads them, then appends the stored bytes unchanged, so the
 * object can be passed on. Reading through this marshaller always throws, because instances are
 * built only by readUnknownInstance.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdResponse_Unknown (
	requestId: Long,
	data: List<RdTelemetryData>? = null,
	override val unknownId: RdId,
	val unknownBytes: ByteArray
) : RdResponse(
	requestId,
	data
),  IUnknownInstance {
	
	companion object : IMarshaller<RdResponse_Unknown> {
		override val _type: KClass<RdResponse_Unknown> = RdResponse_Unknown::class
		
		override val id: RdId = RdId(8513758646902970865)
		
		@Suppress("LocalVariableName")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdResponse_Unknown  {
			// Instances come only from RdResponse.readUnknownInstance, which needs the object size
			// and the unknown id that this signature lacks.
			throw NotImplementedError("Unknown instances should not be read via serializer")
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdResponse_Unknown)  {
			buffer.writeLong(value.requestId)
			// writeNullable keeps a null list distinct from an empty one, matching readNullable on
			// the read side.
			buffer.writeNullable(value.data) { buffer.writeList(it) { v -> RdTelemetryData.write(ctx, buffer, v) } }
			// The bytes go out without a length; on read their count is derived from the object
			// size and filled into a pre-sized array.
			buffer.writeByteArrayRaw(value.unknownBytes)
		}
		
		
	}
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		if (other == null || other::class != this::class) return false
		
		other as RdResponse_Unknown
		
		// Only requestId and data are compared, so two instances that differ just in unknownId or
		// unknownBytes are equal; hashCode follows the same two fields.
		if (requestId != other.requestId) return false
		if (data != other.data) return false
		
		return true
	}
	override fun hashCode(): Int  {
		var __r = 0
		__r = __r*31 + requestId.hashCode()
		__r = __r*31 + if (data != null) data.hashCode() else 0
		return __r
	}
	override fun print(printer: PrettyPrinter)  {
		printer.println("RdResponse_Unknown (")
		printer.indent {
			print("requestId = "); requestId.print(printer); println()
			// unknownId and unknownBytes are not printed.
			print("data = "); data.print(printer); println()
		}
		printer.print(")")
	}
	override fun toString(): String {
		val printer = PrettyPrinter().singleLine()
		print(printer)
		return printer.toString()
	}
}
