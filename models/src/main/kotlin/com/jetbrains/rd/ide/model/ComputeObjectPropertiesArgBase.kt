package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * An open base with no fields of its own, readable directly or as the base of subtypes. Subtypes
 * unknown here come back as ComputeObjectPropertiesArgBase_Unknown.
 */
open class ComputeObjectPropertiesArgBase(

) : IPrintable {

    companion object : IMarshaller<ComputeObjectPropertiesArgBase>, IAbstractDeclaration<ComputeObjectPropertiesArgBase> {
        override val _type: KClass<ComputeObjectPropertiesArgBase> = ComputeObjectPropertiesArgBase::class
        override val id: RdId get() = RdId(7538664139712987033L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ComputeObjectPropertiesArgBase {
            return ComputeObjectPropertiesArgBase()
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ComputeObjectPropertiesArgBase) {
        }

        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ComputeObjectPropertiesArgBase {
            val objectStartPosition = buffer.position
            // No known fields are read first, so the whole body becomes unknown bytes. For
            // example, size 16 gives a 16-byte array.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ComputeObjectPropertiesArgBase_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ComputeObjectPropertiesArgBase (")
        printer.indent {
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check keeps a base instance from equalling an _Unknown one.
        if (other == null || other::class != this::class) return false

        other as ComputeObjectPropertiesArgBase


        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
