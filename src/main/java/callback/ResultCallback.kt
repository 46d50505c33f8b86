package callback

/**
 * Receives the reply of a BaseApi request, on the main thread. A reply the server sent is given to onSuccess, even
 * when its success flag is false; a failure (no connection, an HTTP status other than 200, a body that does not
 * parse) is given to onError. onError hands on to onFailure and onFailure to onFail, so a caller overrides
 * whichever one it names.
 */
interface ResultCallback<in T> {
    fun onSuccess(data: T?)

    fun onError(error: ApiError?) {
        onFailure(error)
    }

    fun onFailure(error: ApiError?) {
        onFail(error)
    }

    fun onFail(error: ApiError?) {
    }
}
