package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Base class for badge shape provider models; every shape carries a border width.
 */
abstract class BadgeShapeProviderModel (
    val border: Double,
) : IPrintable {
    //companion
	
	companion object : IAbstractDeclaration<BadgeShapeProviderModel> {
		/**
		 * Size counts the whole object from the start position, so what is left after border is
		 * kept as raw bytes to be written back unchanged.
		 */
		override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BadgeShapeProviderModel  {
			val objectStartPosition = buffer.position
			// Border is always the first double of any shape, so it can be read even when the
			// subtype is unknown.
			val border = buffer.readDouble()
			// the rest of the object is kept as raw bytes
			val unknownBytes = ByteArray(objectStartPosition + size - buffer.position); buffer.readByteArrayRaw(unknownBytes)
			return BadgeShapeProviderModel_Unknown(border, unknownId, unknownBytes)
		}
		
		
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		super.print(printer)
	}
}
