/*
 * Pairs a uproject path with an ini value as two strings and marshals them in that order.
 * Equality, hashing and toString come from the data class.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class IniValueData (
		val uprojectPath: String,
		val iniValue: String
) : IPrintable {
	
	companion object : IMarshaller<IniValueData> {
		override val _type: KClass<IniValueData> = IniValueData::class
		
		
		/**
		 * Constant id, identical on every access.
		 */
		override val id: RdId get() = RdId(-1533320979746599702)
		
		@Suppress("UNCHECKED_CAST")
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IniValueData)  {
			// Path first, then the value; read depends on this order.
			buffer.writeString(value.uprojectPath)
			buffer.writeString(value.iniValue)
		}
		
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IniValueData  {
			val uprojectPath = buffer.readString()
			val iniValue = buffer.readString()
			return IniValueData(uprojectPath, iniValue) 
		}
		
		
		
	}
	/**
	 * Prints each field on its own indented line between the parentheses.
	 */
	override fun print(printer: PrettyPrinter)  {
		printer.println("IniValueData (")
		printer.indent {
			print("uprojectPath = "); uprojectPath.print(printer); println()
			print("iniValue = "); iniValue.print(printer); println()
		}
		printer.print(")")
	}
}
