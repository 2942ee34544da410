/*
 * Carries the platform, config name, section and property that locate a value in an ini config,
 * and marshals them as four strings. The companion's write and read must keep the same field
 * order. Equality, hashing and toString come from the data class, while print gives the indented
 * multi-line form.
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

/**
 Location of `property` inside ini config `configName` for `platform`, within `section`.
 */
data class IniInfo (
		val platform: String,
		val configName: String,
		/**
		 Section/subsection the property belongs to.
		 */
		val section: String,
		val property: String
) : IPrintable {
	
	companion object : IMarshaller<IniInfo> {
		override val _type: KClass<IniInfo> = IniInfo::class
		
		
		/**
		 * The id is built from a constant on each access, so every call returns the same value.
		 */
		override val id: RdId get() = RdId(590775896863)
		
		@Suppress("UNCHECKED_CAST")
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IniInfo)  {
			// The field order here must match the order of the reads in read.
			buffer.writeString(value.platform)
			buffer.writeString(value.configName)
			buffer.writeString(value.section)
			buffer.writeString(value.property)
		}
		
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IniInfo  {
			// The strings are read back in exactly the order write emitted them.
			val platform = buffer.readString()
			val configName = buffer.readString()
			val section = buffer.readString()
			val property = buffer.readString()
			return IniInfo(platform, configName, section, property) 
		}
		
		
		
	}
	/**
	 * This print output is separate from toString, which stays the data class default.
	 */
	override fun print(printer: PrettyPrinter)  {
		printer.println("IniInfo (")
		printer.indent {
			print("platform = "); platform.print(printer); println()
			print("configName = "); configName.print(printer); println()
			print("section = "); section.print(printer); println()
			print("property = "); property.print(printer); println()
		}
		printer.print(")")
	}
}
