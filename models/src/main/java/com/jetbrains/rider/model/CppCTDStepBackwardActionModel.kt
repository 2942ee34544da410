/*
 * Represents a step-backward debugger action that carries no data. Its marshaller writes nothing
 * and read returns a new instance, so only the type id tells it apart on the wire. Every instance
 * equals every other instance of the same class and hashes to zero, so instances are
 * interchangeable.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.DebuggerActionModelBase
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class CppCTDStepBackwardActionModel : DebuggerActionModelBase() {
    
    
    
    
    
    
    companion object : IMarshaller<CppCTDStepBackwardActionModel> {
        override val _type: KClass<CppCTDStepBackwardActionModel> = CppCTDStepBackwardActionModel::class
        
        override val id: RdId get() = RdId(3421643685782969697L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CppCTDStepBackwardActionModel  {
            
            return CppCTDStepBackwardActionModel()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CppCTDStepBackwardActionModel)  {
            
        }
        
        
        
    }
    override fun equals(other: Any?): Boolean{
        if (this === other) return true
        // Compares exact classes rather than using an is check, so an instance of a subclass is
        // never equal to this one.
        if (other?.javaClass != javaClass) return false
        other as CppCTDStepBackwardActionModel
        
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // A constant hash of zero agrees with equals returning true for all instances of the same
        // class.
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("CppCTDStepBackwardActionModel (")
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
