/*
 * Carries one data-flow analysis result across the rd protocol: a timeout flag plus twenty-four
 * categories, each a list of RadDfaAttribute arrays. The companion marshaller writes the flag and
 * then every category in one fixed order. It reads them back in that same order, calling
 * RadDfaAttribute's own read and write for each element. equals and hashCode walk the same fields
 * in the same order. print renders them as labelled lines inside an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The constructor parameter order is the order read passes values in, so inserting or moving a
 * parameter needs matching edits in read, write, equals, hashCode and print at the same position.
 * Each list entry is an array of attributes, and an empty list means nothing of that category was
 * carried.
 */
data class RadDfaResult (
    val isTimedOut: Boolean,
    val alwaysTrueStmts: List<Array<RadDfaAttribute>>,
    val alwaysFalseStmts: List<Array<RadDfaAttribute>>,
    val alwaysTrueWhenReachedStmts: List<Array<RadDfaAttribute>>,
    val alwaysFalseWhenReachedStmts: List<Array<RadDfaAttribute>>,
    val nullDereferences: List<Array<RadDfaAttribute>>,
    val notInitializedFieldUsages: List<Array<RadDfaAttribute>>,
    val loopConditionNotUpdatedStmts: List<Array<RadDfaAttribute>>,
    val deletedPointerUsages: List<Array<RadDfaAttribute>>,
    val deletedFieldUsages: List<Array<RadDfaAttribute>>,
    val memoryLeak: List<Array<RadDfaAttribute>>,
    val leakedMemoryAllocation: List<Array<RadDfaAttribute>>,
    val outOfScopePointerUsages: List<Array<RadDfaAttribute>>,
    val invalidatedPointerUsages: List<Array<RadDfaAttribute>>,
    val escapedVarLocalReference: List<Array<RadDfaAttribute>>,
    val escapedObjectLocalReference: List<Array<RadDfaAttribute>>,
    val constantParameters: List<Array<RadDfaAttribute>>,
    val constantFunctionResults: List<Array<RadDfaAttribute>>,
    val arrayIndexOutOfBounds: List<Array<RadDfaAttribute>>,
    val unreachableStmts: List<Array<RadDfaAttribute>>,
    val unreachableFunctionCalls: List<Array<RadDfaAttribute>>,
    val endlessLoops: List<Array<RadDfaAttribute>>,
    val infiniteRecursions: List<Array<RadDfaAttribute>>,
    val unusedValues: List<Array<RadDfaAttribute>>,
    val unreadVariables: List<Array<RadDfaAttribute>>
) : IPrintable {
    
    // As the companion object implements IMarshaller, callers use RadDfaResult.read and
    // RadDfaResult.write directly, the same way this file calls RadDfaAttribute.read and
    // RadDfaAttribute.write.
    companion object : IMarshaller<RadDfaResult> {
        /**
         * Reports the Kotlin class that this marshaller produces and consumes.
         */
        override val _type: KClass<RadDfaResult> = RadDfaResult::class
        /**
         * The getter builds a new RdId from the same fixed 64-bit number on every access; the
         * number must match on both ends of the connection, so changing it stops this type from
         * being matched by a peer that still uses the old value.
         */
        override val id: RdId get() = RdId(-1315447278759254982)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadDfaResult  {
            // The buffer holds no field names or tags, so each read consumes data strictly by
            // position; the flag comes first because write emits it first, and any order mismatch
            // would shift every later field.
            val isTimedOut = buffer.readBool()
            // The outer lambda runs once per list element to read one array, and the inner lambda
            // runs once per array element, delegating to RadDfaAttribute.read with the same ctx;
            // for example, a list holding arrays of sizes 2 and 0 gives two outer calls and two
            // inner calls in total.
            val alwaysTrueStmts = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val alwaysFalseStmts = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val alwaysTrueWhenReachedStmts = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val alwaysFalseWhenReachedStmts = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val nullDereferences = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val notInitializedFieldUsages = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val loopConditionNotUpdatedStmts = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val deletedPointerUsages = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val deletedFieldUsages = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            // memoryLeak and leakedMemoryAllocation are separate slots of the same type, so their
            // relative order here must match write even though nothing at compile time tells them
            // apart.
            val memoryLeak = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val leakedMemoryAllocation = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val outOfScopePointerUsages = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val invalidatedPointerUsages = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val escapedVarLocalReference = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val escapedObjectLocalReference = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val constantParameters = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val constantFunctionResults = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val arrayIndexOutOfBounds = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val unreachableStmts = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val unreachableFunctionCalls = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val endlessLoops = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val infiniteRecursions = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val unusedValues = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            val unreadVariables = buffer.readList { buffer.readArray { RadDfaAttribute.read(ctx, buffer)  } }
            // Arguments are positional and all twenty-four lists share one type, so swapping two
            // of them here would still compile but would silently place findings under the wrong
            // category.
            return RadDfaResult(isTimedOut, alwaysTrueStmts, alwaysFalseStmts, alwaysTrueWhenReachedStmts, alwaysFalseWhenReachedStmts, nullDereferences, notInitializedFieldUsages, loopConditionNotUpdatedStmts, deletedPointerUsages, deletedFieldUsages, memoryLeak, leakedMemoryAllocation, outOfScopePointerUsages, invalidatedPointerUsages, escapedVarLocalReference, escapedObjectLocalReference, constantParameters, constantFunctionResults, arrayIndexOutOfBounds, unreachableStmts, unreachableFunctionCalls, endlessLoops, infiniteRecursions, unusedValues, unreadVariables)
        }
        
        /**
         * Mirrors read step for step: any field added, removed or moved here has to change at the
         * same position in read, or the reader will decode the following fields from the wrong
         * bytes.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadDfaResult)  {
            // Boolean goes first, matching the first call in read.
            buffer.writeBool(value.isTimedOut)
            // For each list element v, which is one array, writeArray emits it and calls
            // RadDfaAttribute.write for each attribute v1; writeList is called for every category
            // even when the list is empty, which keeps the positions that read relies on.
            buffer.writeList(value.alwaysTrueStmts) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.alwaysFalseStmts) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.alwaysTrueWhenReachedStmts) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.alwaysFalseWhenReachedStmts) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.nullDereferences) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.notInitializedFieldUsages) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.loopConditionNotUpdatedStmts) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.deletedPointerUsages) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.deletedFieldUsages) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.memoryLeak) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.leakedMemoryAllocation) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.outOfScopePointerUsages) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.invalidatedPointerUsages) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.escapedVarLocalReference) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.escapedObjectLocalReference) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.constantParameters) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            // Each line only differs in the property it takes from value; the property has to be
            // the one read assigns at the same position.
            buffer.writeList(value.constantFunctionResults) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.arrayIndexOutOfBounds) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.unreachableStmts) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.unreachableFunctionCalls) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.endlessLoops) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.infiniteRecursions) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            buffer.writeList(value.unusedValues) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
            // Last field on the wire, matching the last read; a new field appended after this line
            // and after the matching read line leaves the positions of all earlier fields
            // unchanged.
            buffer.writeList(value.unreadVariables) {v -> buffer.writeArray(v) { v1 -> RadDfaAttribute.write(ctx, buffer, v1)} }
        }
        
        
    }
    // Replaces the data-class equality with an explicit walk that returns false at the first
    // differing field, checking fields in declaration order.
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass rather than using an is-check means only objects of exactly this
        // class can match; null is rejected here before the cast.
        if (other == null || other.javaClass != this.javaClass) return false
        
        // The class was verified on the line above, so this cast cannot fail and only gives typed
        // access to other's fields.
        other as RadDfaResult
        
        // The flag is a primitive comparison; each following line uses List equality, which
        // requires the same size and pairwise-equal elements in order.
        if (isTimedOut != other.isTimedOut) return false
        if (alwaysTrueStmts != other.alwaysTrueStmts) return false
        if (alwaysFalseStmts != other.alwaysFalseStmts) return false
        if (alwaysTrueWhenReachedStmts != other.alwaysTrueWhenReachedStmts) return false
        if (alwaysFalseWhenReachedStmts != other.alwaysFalseWhenReachedStmts) return false
        if (nullDereferences != other.nullDereferences) return false
        if (notInitializedFieldUsages != other.notInitializedFieldUsages) return false
        if (loopConditionNotUpdatedStmts != other.loopConditionNotUpdatedStmts) return false
        if (deletedPointerUsages != other.deletedPointerUsages) return false
        if (deletedFieldUsages != other.deletedFieldUsages) return false
        if (memoryLeak != other.memoryLeak) return false
        if (leakedMemoryAllocation != other.leakedMemoryAllocation) return false
        if (outOfScopePointerUsages != other.outOfScopePointerUsages) return false
        if (invalidatedPointerUsages != other.invalidatedPointerUsages) return false
        if (escapedVarLocalReference != other.escapedVarLocalReference) return false
        if (escapedObjectLocalReference != other.escapedObjectLocalReference) return false
        if (constantParameters != other.constantParameters) return false
        if (constantFunctionResults != other.constantFunctionResults) return false
        if (arrayIndexOutOfBounds != other.arrayIndexOutOfBounds) return false
        if (unreachableStmts != other.unreachableStmts) return false
        if (unreachableFunctionCalls != other.unreachableFunctionCalls) return false
        if (endlessLoops != other.endlessLoops) return false
        if (infiniteRecursions != other.infiniteRecursions) return false
        if (unusedValues != other.unusedValues) return false
        // Every constructor field appears once in this chain; a new field left out here would make
        // two results that differ only in that field compare equal.
        if (unreadVariables != other.unreadVariables) return false
        
        return true
    }
    // Folds each field's hash in the same order equals compares them, multiplying the running
    // value by 31 before adding the next one; because both methods cover the same fields, objects
    // that are equal get equal hashes. Int arithmetic wraps silently on overflow.
    override fun hashCode(): Int  {
        var result = 0
        // Worked example: Boolean hashes are 1231 for true and 1237 for false, so a timed-out
        // result holds 0*31 + 1231 = 1231 after this line, and the next line gives 1231*31 = 38161
        // plus the hash of alwaysTrueStmts.
        result = result*31 + isTimedOut.hashCode()
        result = result*31 + alwaysTrueStmts.hashCode()
        result = result*31 + alwaysFalseStmts.hashCode()
        result = result*31 + alwaysTrueWhenReachedStmts.hashCode()
        result = result*31 + alwaysFalseWhenReachedStmts.hashCode()
        result = result*31 + nullDereferences.hashCode()
        result = result*31 + notInitializedFieldUsages.hashCode()
        result = result*31 + loopConditionNotUpdatedStmts.hashCode()
        result = result*31 + deletedPointerUsages.hashCode()
        result = result*31 + deletedFieldUsages.hashCode()
        result = result*31 + memoryLeak.hashCode()
        result = result*31 + leakedMemoryAllocation.hashCode()
        result = result*31 + outOfScopePointerUsages.hashCode()
        result = result*31 + invalidatedPointerUsages.hashCode()
        result = result*31 + escapedVarLocalReference.hashCode()
        result = result*31 + escapedObjectLocalReference.hashCode()
        result = result*31 + constantParameters.hashCode()
        result = result*31 + constantFunctionResults.hashCode()
        result = result*31 + arrayIndexOutOfBounds.hashCode()
        result = result*31 + unreachableStmts.hashCode()
        result = result*31 + unreachableFunctionCalls.hashCode()
        result = result*31 + endlessLoops.hashCode()
        result = result*31 + infiniteRecursions.hashCode()
        result = result*31 + unusedValues.hashCode()
        // A field added to equals has to be added here as well, or equal objects could still hash
        // alike while unequal ones collide more often; keeping the order the same as equals keeps
        // the two methods easy to check against each other.
        result = result*31 + unreadVariables.hashCode()
        return result
    }
    // Prints the class name on its own line, then each field as a label followed by its value on
    // one line inside an indented block, and ends with a closing parenthesis.
    override fun print(printer: PrettyPrinter) {
        printer.println("RadDfaResult (")
        printer.indent {
            // The labels are hard-coded strings, so renaming a property does not update its label
            // here; each value is rendered into the same printer through its print extension.
            print("isTimedOut = "); isTimedOut.print(printer); println()
            print("alwaysTrueStmts = "); alwaysTrueStmts.print(printer); println()
            print("alwaysFalseStmts = "); alwaysFalseStmts.print(printer); println()
            print("alwaysTrueWhenReachedStmts = "); alwaysTrueWhenReachedStmts.print(printer); println()
            print("alwaysFalseWhenReachedStmts = "); alwaysFalseWhenReachedStmts.print(printer); println()
            print("nullDereferences = "); nullDereferences.print(printer); println()
            print("notInitializedFieldUsages = "); notInitializedFieldUsages.print(printer); println()
            print("loopConditionNotUpdatedStmts = "); loopConditionNotUpdatedStmts.print(printer); println()
            print("deletedPointerUsages = "); deletedPointerUsages.print(printer); println()
            print("deletedFieldUsages = "); deletedFieldUsages.print(printer); println()
            print("memoryLeak = "); memoryLeak.print(printer); println()
            print("leakedMemoryAllocation = "); leakedMemoryAllocation.print(printer); println()
            print("outOfScopePointerUsages = "); outOfScopePointerUsages.print(printer); println()
            print("invalidatedPointerUsages = "); invalidatedPointerUsages.print(printer); println()
            print("escapedVarLocalReference = "); escapedVarLocalReference.print(printer); println()
            print("escapedObjectLocalReference = "); escapedObjectLocalReference.print(printer); println()
            print("constantParameters = "); constantParameters.print(printer); println()
            print("constantFunctionResults = "); constantFunctionResults.print(printer); println()
            print("arrayIndexOutOfBounds = "); arrayIndexOutOfBounds.print(printer); println()
            print("unreachableStmts = "); unreachableStmts.print(printer); println()
            print("unreachableFunctionCalls = "); unreachableFunctionCalls.print(printer); println()
            print("endlessLoops = "); endlessLoops.print(printer); println()
            print("infiniteRecursions = "); infiniteRecursions.print(printer); println()
            print("unusedValues = "); unusedValues.print(printer); println()
            print("unreadVariables = "); unreadVariables.print(printer); println()
        }
        // Printed after the indented block ends so the closing parenthesis lines up with the
        // opening line; no newline follows, so whatever the caller prints next continues on the
        // same line.
        printer.print(")")
    }
}
