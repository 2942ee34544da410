/*
 * Abstract bindable base for solution open strategies, each holding a description and a
 * restorePackages flag. The description is registered as a bindable child when the strategy is
 * constructed. The companion decodes an unrecognised subtype in two parts: first the common
 * fields, then the remainder of the payload as raw bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readBool

abstract class RdSolutionOpenStrategy (
    val description: RdSolutionDescription,
    val restorePackages: Boolean
) : RdBindableBase() {
    init {
        // Registering the description under the key "description" ties it into the strategy's
        // binding, so it binds along with its parent.
        bindableChildren.add("description" to description)
    }
    
    
    companion object : IAbstractDeclaration<RdSolutionOpenStrategy> {
        @Suppress("UNCHECKED_CAST")
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdSolutionOpenStrategy  {
            // The position is taken before the id, so the leftover byte count excludes the id, the
            // description and the flag.
            val position = buffer.position
            val id = RdId.read(buffer)
            // The description is read polymorphically, so it may itself come back as an
            // RdSolutionDescription_Unknown.
            val description = ctx.serializers.readPolymorphic(ctx, buffer, RdSolutionDescription) as RdSolutionDescription
            val restorePackages = buffer.readBool()
            // the rest of the payload of an unrecognized subtype is kept as raw bytes
            val unknownBytes = ByteArray(size + position - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdSolutionOpenStrategy_Unknown(description, restorePackages, unknownId, unknownBytes).withId(id) as RdSolutionOpenStrategy
        }
        
        
    }
}
