/*
 * Carries a project model command that names a list of item ids to exclude, and serialises it for
 * the rd protocol as a single list of Ints. Equality, hashing and printing all depend only on that
 * list.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdExcludeItemsCommand (
	val itemIds: List<Int>
) : RdProjectModelCommand() {
	//companion
	
	companion object : IMarshaller<RdExcludeItemsCommand> {
		override val _type: KClass<RdExcludeItemsCommand> = RdExcludeItemsCommand::class
		override val id: RdId get() = RdId(3219842223117145216)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdExcludeItemsCommand  {
			val itemIds = buffer.readList { buffer.readInt() }
			return RdExcludeItemsCommand(itemIds)
		}
		
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdExcludeItemsCommand)  {
			// Each id is written with writeInt and read back with readInt in the same sequence, so
			// the order of the list survives the round trip.
			buffer.writeList(value.itemIds) { v -> buffer.writeInt(v) }
		}
		
		
	}
	//equals trait
	override fun equals(other: Any?): Boolean  {
		if (this === other) return true
		if (other == null || other::class != this::class) return false
		
		other as RdExcludeItemsCommand
		
		// List equality is element by element and depends on order, so [1, 2] and [2, 1] are
		// different commands.
		if (itemIds != other.itemIds) return false
		
		return true
	}
	//hash code trait
	override fun hashCode(): Int  {
		var __r = 0
		__r = __r*31 + itemIds.hashCode()
		return __r
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("RdExcludeItemsCommand (")
		printer.indent {
			print("itemIds = "); itemIds.print(printer); println()
		}
		printer.print(")")
	}
	override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
