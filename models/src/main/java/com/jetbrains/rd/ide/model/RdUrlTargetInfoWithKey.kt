/*
 * Pairs an endpoints key with URL target info as one value that can be sent through the rd
 * framework. The companion marshaller writes the key and then the info, and read consumes them in
 * that same order, so the two methods must always change together. Equality and hashing combine
 * both fields, and print renders a nested multi-line form through PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class RdUrlTargetInfoWithKey (
    val key: RdEndpointsKey,
    val urlTargetInfo: RdUrlTargetInfo
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdUrlTargetInfoWithKey> {
        override val _type: KClass<RdUrlTargetInfoWithKey> = RdUrlTargetInfoWithKey::class
        
        /**
         * The getter builds a new RdId from the same constant on every access, so each call yields
         * an equal id for this marshaller.
         */
        override val id: RdId get() = RdId(2058729066226865264L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUrlTargetInfoWithKey  {
            // The key is read before urlTargetInfo because write emits it first; swapping either
            // side alone would misread the buffer.
            val key = RdEndpointsKey.read(ctx, buffer)
            val urlTargetInfo = RdUrlTargetInfo.read(ctx, buffer)
            return RdUrlTargetInfoWithKey(key, urlTargetInfo)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUrlTargetInfoWithKey)  {
            RdEndpointsKey.write(ctx, buffer, value.key)
            RdUrlTargetInfo.write(ctx, buffer, value.urlTargetInfo)
        }
    }
    //equals trivial
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdUrlTargetInfoWithKey
        
        if (key != other.key) return false
        if (urlTargetInfo != other.urlTargetInfo) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        // Folds both field hashes with a factor of 31; for example, key hash 2 and info hash 5
        // give (0*31+2)*31+5 = 67.
        __r = __r*31 + key.hashCode()
        __r = __r*31 + urlTargetInfo.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUrlTargetInfoWithKey (")
        printer.indent {
            print("key = "); key.print(printer); println()
            print("urlTargetInfo = "); urlTargetInfo.print(printer); println()
        }
        printer.print(")")
    }
}
