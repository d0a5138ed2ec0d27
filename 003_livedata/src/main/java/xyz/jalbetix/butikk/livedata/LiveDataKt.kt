package xyz.jalbetix.butikk.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import xyz.jalbetix.butikk.Store

public fun <State> Store<State>.asLiveData(): LiveData<State> = liveData {
    subscribe { emit(it) }
}

public inline fun <State, Value> Store<State>.asLiveData(crossinline access: (State) -> Value): LiveData<Value> =
    liveData {
        // unique sentinel so that the first accessed value is always emitted
        var latest: Any? = Any()
        subscribe {
            val value = access(it)
            if (latest != value) {
                latest = value
                emit(value)
            }
        }
    }
