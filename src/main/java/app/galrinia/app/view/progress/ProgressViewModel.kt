package app.galrinia.app.view.progress

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProgressViewModel : ViewModel() {
    /**
     * The state starts at RUNNING and the message is empty until set. The value setter means
     * updates must come from the main thread.
     */
    val state = MutableLiveData(State.RUNNING)
    val message = MutableLiveData<String>()
    /** The task last started in this activity; a recreated dialog reattaches to it. */
    var task: ProgressTask? = null

    fun setStateWithMessage(state: State, message: String) {
        this.state.value = state
        this.message.value = message
    }

    enum class State {
        RUNNING,
        SUCCESS,
        ERROR
    }
}
