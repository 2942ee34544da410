/*
 * Pairs a type name with a field name and serializes them as two consecutive strings, typeName
 * first. read rebuilds the data class in the same order that write emits. print shows both fields
 * indented between the class name and a closing parenthesis.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class PrioritizedItemInfoModel (
	val typeName: String,
	val fieldName: String
) : IPrintable {
	//companion
	
	companion object : IMarshaller<PrioritizedItemInfoModel> {
		override val _type: KClass<PrioritizedItemInfoModel> = PrioritizedItemInfoModel::class
		override val id: RdId get() = RdId(319916824147596278)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PrioritizedItemInfoModel  {
			// Both fields are strings, so if this order differed from write, the two values would
			// be swapped without any error.
			val typeName = buffer.readString()
			val fieldName = buffer.readString()
			return PrioritizedItemInfoModel(typeName, fieldName)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PrioritizedItemInfoModel)  {
			// typeName must be written first to match the read order above.
			buffer.writeString(value.typeName)
			buffer.writeString(value.fieldName)
		}
		
		
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("PrioritizedItemInfoModel (")
		printer.indent {
			print("typeName = "); typeName.print(printer); println()
			print("fieldName = "); fieldName.print(printer); println()
		}
		printer.print(")")
	}
}
