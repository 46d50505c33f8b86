/*
 * Base class for lambda objects of fixed arity, rendered as text by
 * Reflection.renderLambdaToString.
 */
package app.collections

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class Lambda<out R>(override val arity: Int) : FunctionBase<R>, Serializable {
    override fun toString(): String = Reflection.renderLambdaToString(this)
}
