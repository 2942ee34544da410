package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass


/**
 * Data with no fields, unlike the unknown case, which still carries bytes.
 */
class BeEmptyData : BeData()
 {
    
    companion object : IMarshaller<BeEmptyData> {
        override val _type: KClass<BeEmptyData> = BeEmptyData::class
        override val id: RdId get() = RdId(539588881002436481L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeEmptyData  {
            // Consumes no bytes. Each call returns a new instance, but all instances are equal.
            return BeEmptyData()
        }
        
        /**
         * Writes nothing, matching read, which consumes nothing.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeEmptyData)  {
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // A constant 0 keeps hashCode consistent with an equals that checks only the class.
        var __r = 0
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeEmptyData (")
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
