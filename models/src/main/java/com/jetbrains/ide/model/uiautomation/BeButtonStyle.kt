/*
 * Lists the visual styles a button can take and serialises them through the framework enum
 * marshaller.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class BeButtonStyle {
    DEFAULT,
    ICON,
    ICON_TEXT,
    TEXT,
    HYBRID,
    HYBRID_TEXT_ONLY,
    NO_BORDER
    ;
    
    companion object : IMarshaller<BeButtonStyle> {
        /**
         * Both read and write delegate to this object, so the bytes on the wire come from it,
         * while _type and id only describe the type.
         */
        val marshaller = FrameworkMarshallers.enum<BeButtonStyle>()
        override val _type: KClass<BeButtonStyle> = BeButtonStyle::class
        
        override val id: RdId = RdId(2033836615468990473)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeButtonStyle = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeButtonStyle) = marshaller.write(ctx, buffer, value)
    }
}
