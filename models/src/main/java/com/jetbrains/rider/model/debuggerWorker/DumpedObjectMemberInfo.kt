/*
 * Describes one member of a dumped object as plain strings plus a flag, and carries its own
 * marshaller for the wire. read and write walk the same fixed order: five strings from clrType to
 * value, then a Boolean. Any field that is added, removed or reordered must change both methods
 * together, or the stream will be misread. Equality, hashing and printing cover all six fields.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class DumpedObjectMemberInfo (
	val clrType: String,
	val prettyType: String,
	val key: String,
	val memberName: String,
	val `value`: String,
	val hasDefaultPresentation: Boolean
) : IPrintable {
	
	companion object : IMarshaller<DumpedObjectMemberInfo> {
		override val _type: KClass<DumpedObjectMemberInfo> = DumpedObjectMemberInfo::class
		override val id: RdId get() = RdId(-8932849737788184915L)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DumpedObjectMemberInfo {
			// Each readString consumes one field in declaration order; because all five are
			// strings, swapping two of these lines would silently put values into the wrong
			// properties.
			val clrType = buffer.readString()
			val prettyType = buffer.readString()
			val key = buffer.readString()
			val memberName = buffer.readString()
			val `value` = buffer.readString()
			val hasDefaultPresentation = buffer.readBool()
			return DumpedObjectMemberInfo(clrType, prettyType, key, memberName, `value`, hasDefaultPresentation)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DumpedObjectMemberInfo) {
			buffer.writeString(value.clrType)
			buffer.writeString(value.prettyType)
			buffer.writeString(value.key)
			buffer.writeString(value.memberName)
			buffer.writeString(value.`value`)
			buffer.writeBool(value.hasDefaultPresentation)
		}
		
		
	}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || other::class != this::class) return false
		
		other as DumpedObjectMemberInfo
		
		if (clrType != other.clrType) return false
		if (prettyType != other.prettyType) return false
		if (key != other.key) return false
		if (memberName != other.memberName) return false
		if (`value` != other.`value`) return false
		if (hasDefaultPresentation != other.hasDefaultPresentation) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int {
		var __r = 0
		// Fields fold in as __r*31 + hash, with Int wrap-around on overflow; for two fields
		// hashing to 2 and 3, the running value goes 0, then 2, then 2*31+3 = 65.
		__r = __r*31 + clrType.hashCode()
		__r = __r*31 + prettyType.hashCode()
		__r = __r*31 + key.hashCode()
		__r = __r*31 + memberName.hashCode()
		__r = __r*31 + `value`.hashCode()
		// On the JVM a Boolean hashes to 1231 for true and 1237 for false, so the flag still
		// changes the result.
		__r = __r*31 + hasDefaultPresentation.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter) {
		printer.println("DumpedObjectMemberInfo (")
		printer.indent {
			print("clrType = "); clrType.print(printer); println()
			print("prettyType = "); prettyType.print(printer); println()
			print("key = "); key.print(printer); println()
			print("memberName = "); memberName.print(printer); println()
			print("value = "); `value`.print(printer); println()
			print("hasDefaultPresentation = "); hasDefaultPresentation.print(printer); println()
		}
		printer.print(")")
	}
}
