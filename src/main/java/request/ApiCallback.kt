package request

import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * The lifecycle key a screen passes with a request (its getTransformer()): a reply that arrives after the screen's
 * lifecycle ended is dropped.
 */
typealias ApiCallback<T> = LifecycleTransformer<T>
