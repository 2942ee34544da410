/*
 * Lists the four ways a bounds modifier can constrain a width or height (minimum, fixed, maximum
 * or preferred) and supplies a marshaller for them.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class BeBoundsType {
    MIN_SIZE, 
    FIXED_SIZE, 
    MAX_SIZE, 
    PREFERRED_SIZE
    ;
    companion object : IMarshaller<BeBoundsType> {
        override val _type: KClass<BeBoundsType> = BeBoundsType::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeBoundsType {
            // Read and write both delegate to the generic enum marshaller created once in the
            // companion, so this type adds no encoding of its own.
            return marshaller.read(ctx, buffer)
        }
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeBoundsType) {
            marshaller.write(ctx, buffer, value)
        }
        
        val marshaller = FrameworkMarshallers.enum<BeBoundsType>()
        
        override val id get() = RdId(-1719566244038567963)
    }
}
