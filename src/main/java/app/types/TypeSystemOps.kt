/*
 * Declares the type operations a type checking context answers, with descriptor classes for most
 * parameters and results. Many members match a TypeOps method in name and signature, so an
 * implementation can forward those unchanged; others, such as upperBoundIfFlexible, argumentOrNull
 * and areEqualTypeConstructors, have no TypeOps counterpart and are left to the implementation.
 * Only noteConstructor, checkFlexible, checkSimple and checkRigid return nothing. No state or call
 * order is declared.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.DefinitelyNotNullType
import kotlin.reflect.jvm.internal.impl.types.DynamicType
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

/**
 * The operations of the classic Kotlin type system a type checking context answers (see
 * [TypeOps]); an implementation may answer some of them differently, e.g. which type
 * constructors are equal.
 */
interface TypeSystemOps {
    fun asSpecialType(type: KotlinTypeMarker): DynamicType
    fun createFlexible(lower: SimpleTypeMarker, upper: SimpleTypeMarker): KotlinType
    /**
     * Takes any marker, where upperBound takes only a FlexibleType; lowerBoundIfFlexible is its
     * counterpart.
     */
    fun upperBoundIfFlexible(type: KotlinTypeMarker): SimpleType
    fun asFlexible(type: KotlinTypeMarker): FlexibleType?
    fun isStubType(type: KotlinTypeMarker): Boolean
    fun parameterAt(constructor: TypeConstructorMarker, index: Int): TypeParameterDescriptor
    fun isClassConstructor(constructor: TypeConstructorMarker): Boolean
    fun supertypesOf(constructor: TypeConstructorMarker): Collection<*>
    fun asSimple(type: KotlinTypeMarker): SimpleType?
    fun isAnyConstructor(type: SimpleTypeMarker): Boolean
    fun isCapturedType(type: SimpleTypeMarker): Boolean
    fun asArgumentList(type: SimpleTypeMarker): TypeArgumentListMarker
    /**
     * No TypeOps counterpart and no result.
     */
    fun noteConstructor(type: SimpleTypeMarker, constructor: TypeConstructorMarker)
    fun captureArguments(type: SimpleTypeMarker): SimpleType
    fun projectionOf(constructor: NewCapturedTypeConstructor): TypeProjection
    fun argumentCount(type: KotlinTypeMarker): Int
    fun constructorOf(type: SimpleTypeMarker): TypeConstructor
    fun isCapturedImpl(type: CapturedTypeMarker): Boolean
    fun parameterCount(constructor: TypeConstructorMarker): Int
    fun asCaptured(type: SimpleTypeMarker): CapturedTypeMarker?
    fun isIntersectionConstructor(constructor: TypeConstructorMarker): Boolean
    fun isPlainIntersection(type: SimpleTypeMarker): Boolean
    /**
     * Unlike checkSimple and checkRigid it takes any KotlinTypeMarker; TypeOps has no matching
     * method.
     */
    fun checkFlexible(type: KotlinTypeMarker)
    fun isOldCaptured(type: CapturedTypeMarker): Boolean
    fun isSingleClassifier(type: SimpleTypeMarker): Boolean
    fun argumentAt(type: KotlinTypeMarker, index: Int): TypeProjection
    /**
     * TypeOps offers isNullableType instead, so this one cannot be forwarded as it stands.
     */
    fun isNotNullType(type: KotlinTypeMarker): Boolean
    fun captureModeOf(type: CapturedTypeMarker): CaptureStatus
    fun normalize(type: KotlinTypeMarker): KotlinTypeMarker
    fun typeSetOf(type: SimpleTypeMarker): Set<*>
    fun isDenotable(constructor: TypeConstructorMarker): Boolean
    /**
     * Takes any KotlinTypeMarker, where constructorOf takes only a SimpleTypeMarker.
     */
    fun constructorOfType(type: KotlinTypeMarker): TypeConstructor
    /**
     * Nullable result, where argumentAt always returns a projection.
     */
    fun argumentOrNull(type: SimpleTypeMarker, index: Int): TypeProjection?
    fun lowerBound(type: FlexibleType): SimpleType
    fun projectedType(projection: TypeProjection): KotlinType
    fun withNullability(type: SimpleTypeMarker, markNullable: Boolean): SimpleType
    fun dependsOn(parameter: TypeParameterDescriptor, constructor: TypeConstructorMarker): Boolean
    fun isLocalConstructor(constructor: TypeConstructorMarker): Boolean
    fun supertypePolicy(type: SimpleTypeMarker): TypeCheckerState.SupertypesPolicy
    fun sameTypes(a: SimpleTypeMarker, b: SimpleTypeMarker): Boolean
    fun isNothingConstructor(constructor: TypeConstructorMarker): Boolean
    /**
     * Takes any simple type and returns a marker, where originalOf needs a DefinitelyNotNullType.
     */
    fun originalIfNotNull(type: SimpleTypeMarker): SimpleTypeMarker
    fun isStarProjection(projection: TypeProjection): Boolean
    fun checkSimple(type: SimpleTypeMarker)
    fun boundConstructorsDiffer(type: KotlinTypeMarker): Boolean
    /**
     * Reads the list that asArgumentList returns; argumentListSize gives how many entries it has.
     */
    fun argumentOf(receiver: TypeArgumentListMarker, index: Int): TypeProjection
    fun capturedConstructorOf(type: CapturedTypeMarker): CapturedTypeConstructorMarker
    fun originalOf(type: DefinitelyNotNullType): SimpleType
    fun isFinalClassConstructor(constructor: TypeConstructorMarker): Boolean
    fun projectionVariance(projection: TypeProjection): TypeVariance
    fun lowerBoundIfFlexible(type: KotlinTypeMarker): SimpleType
    fun asNotNull(type: SimpleTypeMarker): DefinitelyNotNullType?
    fun isClassType(type: SimpleTypeMarker): Boolean
    fun isTypeParameterConstructor(constructor: TypeConstructorMarker): Boolean
    /**
     * Takes a descriptor parameter; TypeOps.toVarianceKind maps a descriptor Variance to the
     * TypeVariance returned here.
     */
    fun parameterVariance(receiver: TypeParameterDescriptor): TypeVariance
    fun unwrap(type: KotlinTypeMarker): KotlinType
    /**
     * Takes an ArrayList of KotlinType and returns a single KotlinType.
     */
    fun makeIntersectionType(types: ArrayList<KotlinType>): KotlinType
    fun isDenotableType(type: SimpleTypeMarker): Boolean
    fun boundsDiffer(type: KotlinType): Boolean
    fun argumentListSize(receiver: TypeArgumentListMarker): Int
    fun capturedLowerType(type: CapturedTypeMarker): KotlinType
    /**
     * TypeOps.sameConstructors has the same parameters and compares with equals; an implementation
     * may answer this one differently.
     */
    fun areEqualTypeConstructors(c1: TypeConstructorMarker, c2: TypeConstructorMarker): Boolean
    fun checkRigid(type: SimpleTypeMarker)
    fun upperBound(type: FlexibleType): SimpleType
}
