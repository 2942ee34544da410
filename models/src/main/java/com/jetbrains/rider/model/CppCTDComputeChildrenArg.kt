/*
 * Models a ComputeChildrenArgBase argument that carries no data: its marshaller writes no bytes
 * and read returns a fresh instance, so the type alone tells the receiver which request this is.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.ComputeChildrenArgBase
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class CppCTDComputeChildrenArg (
) : ComputeChildrenArgBase(
) {
    //companion
    
    companion object : IMarshaller<CppCTDComputeChildrenArg> {
        override val id: RdId get() = RdId(8446800629658300387)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<CppCTDComputeChildrenArg> = CppCTDComputeChildrenArg::class as KClass<CppCTDComputeChildrenArg>
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CppCTDComputeChildrenArg {
            
            return CppCTDComputeChildrenArg(
            )
        }
        
        /**
         * Emits nothing for the value, and read likewise creates a new object without touching the
         * buffer. The two must stay in step if fields are ever added.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CppCTDComputeChildrenArg)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only an object of exactly this runtime class matches, and with no fields to compare the
        // check then ends true.
        if (other == null || other::class != this::class) return false
        
        other as CppCTDComputeChildrenArg
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Every instance hashes to zero, matching equals.
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CppCTDComputeChildrenArg (")
        
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
