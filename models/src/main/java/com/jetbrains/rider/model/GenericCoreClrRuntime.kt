/*
 * Represents a process runtime with no data of its own, so it carries meaning only through its
 * type. Its marshaller writes nothing, and read returns a new instance. This works when the value
 * is read through the polymorphic calls seen in GenericProcessInfo, which choose the type to
 * build.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class GenericCoreClrRuntime : ProcessRuntimeInformation() {
    //companion

    companion object : IMarshaller<GenericCoreClrRuntime> {
        override val _type: KClass<GenericCoreClrRuntime> = GenericCoreClrRuntime::class
        override val id: RdId get() = RdId(5054685241172771538L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GenericCoreClrRuntime {
            return GenericCoreClrRuntime()
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GenericCoreClrRuntime)  {
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        // With no fields, any two instances of exactly this class are equal. hashCode returns 0
        // for each of them, which keeps the two methods consistent.
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as GenericCoreClrRuntime

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("GenericCoreClrRuntime (")
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
