/*
 * Wraps a single ValueModelBaseId as a serializable argument. Its marshaller writes and reads
 * nothing but that id and hands both directions to ValueModelBaseId's own marshaller, so a
 * DumpValueArg looks exactly like the id on the wire.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class DumpValueArg (
	val valueModelBaseId: ValueModelBaseId
) : IPrintable {
	
	companion object : IMarshaller<DumpValueArg> {
		override val _type: KClass<DumpValueArg> = DumpValueArg::class
		override val id: RdId get() = RdId(-1654498345207371540L)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DumpValueArg {
			val valueModelBaseId = ValueModelBaseId.read(ctx, buffer)
			return DumpValueArg(valueModelBaseId)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DumpValueArg) {
			ValueModelBaseId.write(ctx, buffer, value.valueModelBaseId)
		}
		
		
	}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// An exact class match is required, so only another DumpValueArg can be equal.
		if (other == null || other::class != this::class) return false
		
		other as DumpValueArg
		
		if (valueModelBaseId != other.valueModelBaseId) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int {
		var __r = 0
		// Starting from 0, the result equals valueModelBaseId.hashCode(), because 0*31 + h is h;
		// an arg therefore hashes the same as its id.
		__r = __r*31 + valueModelBaseId.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter) {
		printer.println("DumpValueArg (")
		printer.indent {
			print("valueModelBaseId = "); valueModelBaseId.print(printer); println()
		}
		printer.print(")")
	}
}
