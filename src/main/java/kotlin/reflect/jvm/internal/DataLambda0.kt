/*
 * Wraps a KDeclarationContainerImpl as a ValueProvider, and each invoke call passes it to the
 * accessor on KDeclarationContainerImpl.Data.
 */
package kotlin.reflect.jvm.internal

import ub.ValueProvider

internal class DataLambda0(private val impl: KDeclarationContainerImpl) : ValueProvider {

    override fun invoke(): Any? {
        return KDeclarationContainerImpl.Data.`accessor$KDeclarationContainerImpl$Data$lambda0`(
            this.impl
        )
    }
}
