/*
 * Defines the kinds of text effect a highlighter can draw and makes the enum's companion object
 * its rd marshaller, so values can be sent over the protocol. Every read and write is delegated to
 * a framework enum marshaller.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class IdeaEffectType {
    /**
     * Values are encoded by ordinal, so reordering or inserting constants changes what each value
     * decodes to on the other side.
     */
    LINE_UNDERSCORE, WAVE_UNDERSCORE, BOXED, STRIKEOUT, BOLD_LINE_UNDERSCORE, BOLD_DOTTED_LINE;

    companion object : IMarshaller<IdeaEffectType> {
        // Writes the ordinal; reading rejects ordinals outside the enum's range
        val marshaller: UniversalMarshaller<IdeaEffectType> = FrameworkMarshallers.enum()

        override val _type: KClass<IdeaEffectType> = IdeaEffectType::class

        /**
         * The getter builds a new RdId on each access, but always from the same constant.
         */
        override val id: RdId get() = RdId(-5751927312584323659)

        /**
         * A pass-through to the shared enum marshaller.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IdeaEffectType {
            return marshaller.read(ctx, buffer)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IdeaEffectType) {
            marshaller.write(ctx, buffer, value)
        }
    }
}
