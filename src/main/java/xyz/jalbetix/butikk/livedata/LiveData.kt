package xyz.jalbetix.butikk.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import xyz.jalbetix.butikk.Store

fun <State> Store<State>.asLiveData(): LiveData<State> = liveData {
    subscribe { emit(it) }
}

/**
 * Returns a state observable [LiveData] for this store.
 *
 * Use [select] to query for or transform specific values out of the current state.
 * The LiveData will always emit the last value on subscription.
 * State values will only be emitted to its subscribers if it changed determined by [equals].
 */
inline fun <State, Value> Store<State>.asLiveData(crossinline select: State.() -> Value): LiveData<Value> =
    liveData {
        // A fresh Any() equals no selected value, so the first value is always emitted, even null.
        var latest: Any? = Any()
        subscribe { state ->
            val value = select(state)
            // Consecutive values equal by equals are skipped.
            if (latest != value) {
                latest = value
                emit(value)
            }
        }
    }
