/*
 * Abstract base for null-checking patterns, each with a reactive optional integer priority and a
 * fixed name string. Its companion does not read concrete subtypes; it only handles a type id with
 * no registered class, reading the shared fields and keeping whatever bytes remain so the object
 * can be written back unchanged.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty

abstract class RdCSharpNullCheckingPatternBase(
    protected val _priority: RdOptionalProperty<Int>,
    val patternName: String
) : RdBindableBase()
 {
    //companion
    
    companion object : IAbstractDeclaration<RdCSharpNullCheckingPatternBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdCSharpNullCheckingPatternBase  {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val _priority = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val patternName = buffer.readString()
            // Takes the bytes left in this object's slice, for example start 100, size 40 and
            // position 125 after the name give 15 raw bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position).apply { buffer.readByteArrayRaw(this) }
            return RdCSharpNullCheckingPatternBase_Unknown(_priority, patternName, unknownId, unknownBytes).withId(_id) as RdCSharpNullCheckingPatternBase
        }
        
        
    }
    //fields
    
    val priority: IOptProperty<Int> get() = _priority
    //initializer
    init {
        // The priority holds a plain integer value, and the flag is set before the property is
        // registered as a child.
        _priority.optimizeNested = true
    }
    
    init {
        // Registered under the name "priority" so it binds as a child of the pattern.
        bindableChildren.add("priority" to _priority)
    }
}
