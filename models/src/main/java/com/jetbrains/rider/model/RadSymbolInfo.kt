/*
 * Pairs an integer offset with a file path; the companion writes the offset as an Int and then the
 * path as a string, and read takes them back in that same order. print shows both as an indented
 * block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RadSymbolInfo (
		val offset: Int, 
		val filePath: String
) : IPrintable {
	
	companion object : IMarshaller<RadSymbolInfo> {
		override val _type: KClass<RadSymbolInfo> = RadSymbolInfo::class
		/**
		 * Fixed id under which the rd protocol identifies this marshaller; both peers must use the
		 * same value.
		 */
		override val id get() =  RdId(-3884964350225733880)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadSymbolInfo {
			// The Int comes first because write emits it first; reading the string first would
			// misalign both fields.
			val offset = buffer.readInt()
			val filePath = buffer.readString()
			return RadSymbolInfo(offset, filePath)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadSymbolInfo)  {
			buffer.writeInt(value.offset)
			buffer.writeString(value.filePath)
		}
		
		
	}
	override fun print(printer: PrettyPrinter) {
		printer.println("RadSymbolInfo (")
		printer.indent {
			print("offset = "); offset.print(printer); println()
			print("filePath = "); filePath.print(printer); println()
		}
		printer.print(")")
	}
}
