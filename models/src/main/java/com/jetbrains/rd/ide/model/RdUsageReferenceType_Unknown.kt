/*
 * Holds a `RdUsageReferenceType` whose type id the reader did not recognize, keeping its id and
 * raw payload bytes. These instances are created by `RdUsageReferenceType.readUnknownInstance`,
 * not by this marshaller, whose `read` throws. Writing echoes the captured bytes back unchanged,
 * so the payload can be passed on without being understood.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass


class RdUsageReferenceType_Unknown (
	override val unknownId: RdId,
	val unknownBytes: ByteArray
) : RdUsageReferenceType(), IUnknownInstance {
	
	companion object : IMarshaller<RdUsageReferenceType_Unknown> {
		override val _type: KClass<RdUsageReferenceType_Unknown> = RdUsageReferenceType_Unknown::class
		override val id: RdId get() = RdId(-3296218963809049228)
		
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsageReferenceType_Unknown  {
			throw NotImplementedError("Unknown instances should not be read via serializer")
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsageReferenceType_Unknown)  {
			// The bytes are written raw, with no length prefix, exactly as they were captured.
			buffer.writeByteArrayRaw(value.unknownBytes)
		}
		
		
	}
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		if (other == null || other::class != this::class) return false
		
		other as RdUsageReferenceType_Unknown
		
		return true
	}
	override fun hashCode(): Int  {
		val result = 0
		return result
	}
	override fun print(printer: PrettyPrinter)  {
		printer.println("RdUsageReferenceType_Unknown (")
		printer.print(")")
	}
	/**
	 * This reuses `print` with a single-line printer, so the text contains the type name but
	 * neither `unknownId` nor the bytes.
	 */
	override fun toString(): String {
		val printer = PrettyPrinter().singleLine()
		print(printer)
		return printer.toString()
	}
}
