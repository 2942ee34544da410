/*
 * Attaches diagnostic hooks under a string key to a markup model extension shared over the rd
 * protocol. It carries an optional boolean debug-mode flag and two calls that each take an Int and
 * answer with a HighlighterList or a MarkupDumpInfo. The companion marshaller writes the id, then
 * the key as a plain string, then the three reactive members, and read rebuilds them in that
 * order. Init registers the three members as bindable children, and print and deepClone cover them
 * together with the key.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class MarkupDiagnostics private constructor(
    private val _isDebugMode: RdOptionalProperty<Boolean>,
    private val _dumpAllHighlighters: RdCall<Int, HighlighterList>,
    private val _dumpMarkupInfo: RdCall<Int, MarkupDumpInfo>,
    key: String
) : MarkupModelExtension(
    key
) {
    //companion
    
    companion object : IMarshaller<MarkupDiagnostics> {
        override val _type: KClass<MarkupDiagnostics> = MarkupDiagnostics::class
        
        /**
         * Fixed type identifier that both peers must share for this model to decode.
         */
        override val id: RdId get() = RdId(2104066593821280913)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MarkupDiagnostics  {
            val id = RdId.read(buffer)
            // The key is a plain string rather than a reactive member, so it is read straight from
            // the buffer, right after the id, matching write.
            val key = buffer.readString()
            val isDebugMode = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // The HighlighterList and MarkupDumpInfo companions act as the response marshallers,
            // and FrameworkMarshallers.Int handles the request.
            val dumpAllHighlighters = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, HighlighterList)
            val dumpMarkupInfo = RdCall.read(ctx, buffer, FrameworkMarshallers.Int, MarkupDumpInfo)
            // The key goes last in the constructor even though it comes second on the wire.
            return MarkupDiagnostics(isDebugMode, dumpAllHighlighters, dumpMarkupInfo, key).withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MarkupDiagnostics)  {
            value.rdid.write(buffer)
            buffer.writeString(value.key)
            RdOptionalProperty.write(ctx, buffer, value._isDebugMode)
            RdCall.write(ctx, buffer, value._dumpAllHighlighters)
            RdCall.write(ctx, buffer, value._dumpMarkupInfo)
        }
    }
    //fields
    val isDebugMode: IOptProperty<Boolean>
        get() = _isDebugMode
    /**
     * The calls are exposed as RdCall itself, not as a narrower interface, so callers get the full
     * call object.
     */
    val dumpAllHighlighters: RdCall<Int, HighlighterList>
        get() = _dumpAllHighlighters
    val dumpMarkupInfo: RdCall<Int, MarkupDumpInfo>
        get() = _dumpMarkupInfo
    //initializer
    init {
        // Only the debug flag gets optimizeNested; the two calls are registered without it.
        _isDebugMode.optimizeNested = true
        bindableChildren.add("isDebugMode" to _isDebugMode)
        bindableChildren.add("dumpAllHighlighters" to _dumpAllHighlighters)
        bindableChildren.add("dumpMarkupInfo" to _dumpMarkupInfo)
    }
    //secondary constructor
    constructor(
        key: String
    ) : this(
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdCall(FrameworkMarshallers.Int, HighlighterList),
        RdCall(FrameworkMarshallers.Int, MarkupDumpInfo),
        key
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("MarkupDiagnostics (")
        printer.indent {
            print("isDebugMode = "); _isDebugMode.print(printer); println()
            print("dumpAllHighlighters = "); _dumpAllHighlighters.print(printer); println()
            print("dumpMarkupInfo = "); _dumpMarkupInfo.print(printer); println()
            // The key is printed last, after the reactive members.
            print("key = "); key.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): MarkupDiagnostics   {
        // Each reactive member is cloned while the key string is passed along as is. No withId is
        // applied, so the copy does not carry this instance's rdid.
        return MarkupDiagnostics(
            _isDebugMode.deepClonePolymorphic(),
            _dumpAllHighlighters.deepClonePolymorphic(),
            _dumpMarkupInfo.deepClonePolymorphic(),
            key
        )
    }
}
