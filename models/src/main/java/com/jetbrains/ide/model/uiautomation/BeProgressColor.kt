/*
 * Defines the four colors a progress bar can take, with a marshaller for sending them over the rd
 * protocol. The companion's read and write hand off to a built-in enum marshaller.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class BeProgressColor {
    Default, 
    Green, 
    Yellow, 
    Red;
    
    companion object : IMarshaller<BeProgressColor> {
        /**
         * BeProgress uses this marshaller to read and write its optional color property.
         */
        val marshaller = FrameworkMarshallers.enum<BeProgressColor>()
        
        override val _type: KClass<BeProgressColor> = BeProgressColor::class
        /**
         * A fixed id that marks this enum type in serialized data.
         */
        override val id: RdId get() = RdId(-8338014396013385440)
         
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeProgressColor = BeProgressColor.marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeProgressColor)  = BeProgressColor.marshaller.write(ctx, buffer, value)
    }
}
