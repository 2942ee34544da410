/*
 * Holds a dump start info whose type id was not recognised. It keeps the path and the rest of the
 * serialized body as raw bytes, so the object can be written back unchanged. The companion
 * marshaller only writes; reading is refused, so whoever decodes the unknown id must build the
 * instance directly. Equality, hashing and printing look only at dumpFilePath.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DumpStartInfo_Unknown (dumpFilePath: String,
                         override val unknownId: RdId,
                         val unknownBytes: ByteArray
) : DumpStartInfo(dumpFilePath), IUnknownInstance {
	
	companion object : IMarshaller<DumpStartInfo_Unknown> {
		override val _type: KClass<DumpStartInfo_Unknown> = DumpStartInfo_Unknown::class
		
		/**
		 * Always throws NotImplementedError; the object has to be constructed directly from its id
		 * and leftover bytes instead.
		 */
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DumpStartInfo_Unknown = throw NotImplementedError("Unknown instances should not be read via serializer")
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DumpStartInfo_Unknown)  {
			buffer.writeString(value.dumpFilePath)
			// No length prefix goes before the bytes, so they must be exactly what remains of the
			// object body after the path.
			buffer.writeByteArrayRaw(value.unknownBytes)
		}
		
		override val id: RdId get() = RdId(-6520997484183999180L)
		
	}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || other::class != this::class) return false
		
		other as DumpStartInfo_Unknown
		
		if (dumpFilePath != other.dumpFilePath) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int {
		var __r = 0
		__r = __r*31 + dumpFilePath.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("DumpStartInfo_Unknown (")
		printer.indent {
			print("dumpFilePath = "); dumpFilePath.print(printer); println()
		}
		printer.print(")")
	}
	
	override fun toString(): String {
		val printer = PrettyPrinter().singleLine()
		this.print(printer)
		return printer.toString()
	}
}
