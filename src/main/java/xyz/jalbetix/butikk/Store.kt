package xyz.jalbetix.butikk

import kotlinx.coroutines.flow.MutableSharedFlow

/** Holds the current [State] for its subscribers. */
class Store<State>(initial: State) {
    private val states = MutableSharedFlow<State>(1, Int.MAX_VALUE).apply { tryEmit(initial) }

    /** The current [State]; setting it hands the new state to every subscriber. */
    var value: State
        get() = states.replayCache.last()
        set(value) { states.tryEmit(value) }

    /** Delivers the current [State], then each new one, to [observer] until cancelled. */
    suspend fun subscribe(observer: suspend (State) -> Unit) {
        states.collect { observer(it) }
    }
}
