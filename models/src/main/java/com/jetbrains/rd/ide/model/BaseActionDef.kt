/*
 * Is the abstract root for action definitions. Its companion turns an unrecognized subtype into a
 * BaseActionDef_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter

/**
 * Base class for action definitions.
 */
abstract class BaseActionDef : IPrintable {
    //companion
	
	companion object : IAbstractDeclaration<BaseActionDef> {
		override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BaseActionDef  {
			// The array length works out to size, because the base has no fields to read first.
			// All of the object's bytes are kept raw.
			val unknownBytes = ByteArray(buffer.position + size - buffer.position); buffer.readByteArrayRaw(unknownBytes)
			return BaseActionDef_Unknown(unknownId, unknownBytes)
		}
		
		
	}
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		super.print(printer)
	}
}
