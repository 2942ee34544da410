/*
 * Holds a source file's toolset settings and configuration display name, and its companion
 * serializes both fields, toolset first, through an rd buffer. When the serialization context has
 * an intern root keyed "Solution", each field goes out as an intern id, followed by the full value
 * only when that id is invalid. read mirrors write branch for branch, so both ends must agree on
 * whether that root exists. print renders both fields as an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RadSourceFileSettings (
		val toolset: RadToolsetSettings, 
		val configurationDisplayName: String
) : IPrintable {
	
	companion object : IMarshaller<RadSourceFileSettings> {
		override val _type: KClass<RadSourceFileSettings> = RadSourceFileSettings::class
		/**
		 * Fixed id under which the rd protocol identifies this marshaller; both peers must use the
		 * same value for the type to be recognised.
		 */
		override val id get() =  RdId(5696195782689875996)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadSourceFileSettings {
			val toolset =  buffer.run {
			                    // The root is looked up again for each field, but it is the same
			                    // "Solution" key each time, so within one context toolset and name
			                    // always take the same branch as they did in write.
			                    val strictInternId = ctx.internRoots["Solution"]
			                    if (strictInternId == null)  RadToolsetSettings.read(ctx, buffer)
			                    else {
			                       val id = readInternId()
			                       // A valid id refers to a value already held by the root, so it
			                       // is resolved there instead of read; an invalid id means the
			                       // full value follows inline in the buffer.
			                       if (id.isValid) strictInternId.unIntern(id) as RadToolsetSettings
			                       else RadToolsetSettings.read(ctx, buffer)
			                    }
			                }
			
			val configurationDisplayName =  buffer.run {
			                    val strictInternId = ctx.internRoots["Solution"]
			                    if (strictInternId == null)  buffer.readString()
			                    else {
			                       val id = readInternId()
			                       if (id.isValid) strictInternId.unIntern(id) as String
			                       else buffer.readString()
			                    }
			                }
			return RadSourceFileSettings(toolset, configurationDisplayName)
		}
		
		/**
		 * Fields must be written in the same order and with the same interning choice that read
		 * expects; swapping the two blocks would misalign everything read after them.
		 */
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadSourceFileSettings)  {
			buffer.run {
			                    val toolset = value.toolset
			                    val strictInternId = ctx.internRoots["Solution"]
			                    if (strictInternId == null) RadToolsetSettings.write(ctx, buffer, toolset)
			                    else {
			                       // The id is always written when the root exists. For example,
			                       // with a valid id only the id goes out; with an invalid one the
			                       // id is followed by the full settings, which read picks up in
			                       // its else branch.
			                       val id = strictInternId.intern(toolset)
			                       writeInternId(id)
			                       if (!id.isValid) RadToolsetSettings.write(ctx, buffer, toolset)
			                    }
			                }
			buffer.run {
			                    val configurationDisplayName = value.configurationDisplayName
			                    val strictInternId = ctx.internRoots["Solution"]
			                    // Without the root the string is written raw with no id prefix,
			                    // matching read's null branch.
			                    if (strictInternId == null) buffer.writeString(configurationDisplayName)
			                    else {
			                       val id = strictInternId.intern(configurationDisplayName)
			                       writeInternId(id)
			                       if (!id.isValid) buffer.writeString(configurationDisplayName)
			                    }
			                }
		}
		
		
	}
	override fun print(printer: PrettyPrinter) {
		printer.println("RadSourceFileSettings (")
		printer.indent {
			// The toolset prints through its own print, so its fields nest one indentation level
			// deeper.
			print("toolset = "); toolset.print(printer); println()
			print("configurationDisplayName = "); configurationDisplayName.print(printer); println()
		}
		printer.print(")")
	}
}
