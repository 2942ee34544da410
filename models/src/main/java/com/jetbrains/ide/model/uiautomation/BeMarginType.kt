/*
 * Lists the margin kinds a BeMarginItem can name. The companion's read and write hand every value
 * to one enum marshaller built by the framework, so encoding and decoding share the same rule.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class BeMarginType {
     None, 
     OnePx, 
     Checkbox, 
     RadioButton, 
     ExtractClassTempLineMargin, 
     DefaultIntercellSpacing, 
     ReducedIntercellSpacing, 
     IncreasedIntercellSpacing, 
     DefaultDialogMargin, 
     Comment
     ;
    //companion
    
    companion object : IMarshaller<BeMarginType> {
        /**
         * The marshaller is created once when the companion initializes and is then reused by both
         * read and write.
         */
        val marshaller: UniversalMarshaller<BeMarginType> = FrameworkMarshallers.enum<BeMarginType>()
        override val _type: KClass<BeMarginType> = BeMarginType::class
        /**
         * The id is rebuilt from a fixed constant on each access and tags this enum type in
         * serialization.
         */
        override val id: RdId get() = RdId(-1719287437281164706L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeMarginType  {
            return marshaller.read(ctx, buffer)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeMarginType)  {
            marshaller.write(ctx, buffer, value)
        }
        
        
    }
}
