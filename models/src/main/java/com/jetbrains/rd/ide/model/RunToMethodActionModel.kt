/*
 * Carries a debugger action that targets a method, named by its type name and method name. The
 * companion marshaller writes typeName and then methodName as two strings, and reads them back in
 * the same order. Equality, hashing and printing all work over those same two fields, so two
 * instances with equal names are interchangeable.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RunToMethodActionModel (
    val typeName: String,
    val methodName: String
) : DebuggerActionModelBase()
{
    
    companion object : IMarshaller<RunToMethodActionModel> {
        override val _type: KClass<RunToMethodActionModel> = RunToMethodActionModel::class
        override val id: RdId get() = RdId(4677378155274437919L)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunToMethodActionModel  {
            // Read must mirror write. Swapping the two string reads in only one of the methods
            // would silently give each field the other's value.
            val typeName = buffer.readString()
            val methodName = buffer.readString()
            return RunToMethodActionModel(typeName, methodName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunToMethodActionModel)  {
            buffer.writeString(value.typeName)
            buffer.writeString(value.methodName)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RunToMethodActionModel
        
        if (typeName != other.typeName) return false
        if (methodName != other.methodName) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Each field is folded in with multiplier 31. For example, if typeName hashes to 2 and
        // methodName to 5, the result is (0*31+2)*31+5 = 67.
        __r = __r*31 + typeName.hashCode()
        __r = __r*31 + methodName.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RunToMethodActionModel (")
        printer.indent {
            print("typeName = "); typeName.print(printer); println()
            print("methodName = "); methodName.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
