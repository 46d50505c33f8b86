package app.collections

import java.io.Serializable

public abstract class Lambda<out R>(private val arity: Int) : FunctionBase<R>, Serializable {
    override fun toString(): String = LambdaRenderer.render(this)
}
