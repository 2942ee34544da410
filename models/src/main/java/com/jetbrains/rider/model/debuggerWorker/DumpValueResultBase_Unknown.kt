/*
 * Represents a DumpValueResultBase of unrecognised type, holding its id and raw body bytes so it
 * can be written back as received. Instances come from DumpValueResultBase.readUnknownInstance,
 * since the marshaller's read always throws.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class DumpValueResultBase_Unknown (override val unknownId: RdId,
                         val unknownBytes: ByteArray
) : DumpValueResultBase(), IUnknownInstance {
	
	companion object : IMarshaller<DumpValueResultBase_Unknown> {
		override val _type: KClass<DumpValueResultBase_Unknown> = DumpValueResultBase_Unknown::class
		
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DumpValueResultBase_Unknown = throw NotImplementedError("Unknown instances should not be read via serializer")
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DumpValueResultBase_Unknown)  {
			// Only the raw bytes are emitted, with no length or id, so they must already be the
			// whole object body.
			buffer.writeByteArrayRaw(value.unknownBytes)
		}
		
		override val id: RdId get() = RdId(5662162621976525859L)
		
	}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || other::class != this::class) return false
		
		other as DumpValueResultBase_Unknown
		
		// No field is compared, so any two instances of this class are equal whatever their bytes;
		// hashCode returning 0 for all of them keeps that consistent.
		return true
	}
	//hash code trait
	override fun hashCode(): Int {
		var __r = 0
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("DumpValueResultBase_Unknown (")
		printer.print(")")
	}
	
	override fun toString(): String {
		val printer = PrettyPrinter().singleLine()
		this.print(printer)
		return printer.toString()
	}
}
