/*
 * Carries the output side of a unit test session as a bindable rd model: a signal that delivers
 * output chunks and a property holding result data, which may be null. The companion marshaller
 * writes the rdid, then the signal, then the property, and read consumes them in that same order.
 * Both members are registered as bindable children in init and are marked async.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdUnitTestSessionOutput private constructor(
    private val _newOutputChunk: RdSignal<RdUnitTestOutputChunk>,
    private val _resultData: RdProperty<RdUnitTestResultData?>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdUnitTestSessionOutput> {
        override val _type: KClass<RdUnitTestSessionOutput> = RdUnitTestSessionOutput::class
        override val id: RdId get() = RdId(638406955895500284)
        
        /**
         * Wraps the result data marshaller so the property can carry null. The no-argument
         * constructor starts the property at null, so resultData reads null until a value is set.
         */
        private val __RdUnitTestResultDataNullableSerializer = nullable(RdUnitTestResultData)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestSessionOutput  {
            // The order mirrors write: rdid, then the chunk signal, then the nullable result
            // property. withId then restores the identity from the writing side.
            val id = RdId.read(buffer)
            val _newOutputChunk = RdSignal.read(ctx, buffer, RdUnitTestOutputChunk)
            val _resultData = RdProperty.read(ctx, buffer, __RdUnitTestResultDataNullableSerializer)
            return RdUnitTestSessionOutput(_newOutputChunk, _resultData).withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestSessionOutput)  {
            value.rdid.write(buffer)
            RdSignal.write(ctx, buffer, value._newOutputChunk)
            RdProperty.write(ctx, buffer, value._resultData)
        }
        
        
    }
    //fields
    val newOutputChunk: IAsyncSignal<RdUnitTestOutputChunk> get() = _newOutputChunk
    
    val resultData: IProperty<RdUnitTestResultData?> get() = _resultData
    //initializer
    init {
        // Only the property gets optimizeNested, because the signal holds no stored value.
        _resultData.optimizeNested = true
        // Both members are async, so the framework lets the signal fire and the property be set
        // from threads other than the protocol's scheduler.
        _newOutputChunk.async = true
        _resultData.async = true
        
        bindableChildren.add("newOutputChunk" to _newOutputChunk)
        bindableChildren.add("resultData" to _resultData)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdSignal(RdUnitTestOutputChunk),
        RdProperty(null, __RdUnitTestResultDataNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdUnitTestSessionOutput (")
        printer.indent {
            print("newOutputChunk = "); _newOutputChunk.print(printer); println()
            print("resultData = "); _resultData.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdUnitTestSessionOutput   {
        // Each member is copied through deepClonePolymorphic. The copy is built without withId, so
        // it does not carry this instance's rdid.
        return RdUnitTestSessionOutput(
            _newOutputChunk.deepClonePolymorphic(),
            _resultData.deepClonePolymorphic()
        )
    }
}
