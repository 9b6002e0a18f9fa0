package app.galrinia.app.data

import app.galrinia.app.Galrinia
import app.galrinia.app.R
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError

object DataHelper {
    /**
     * The message to show the user for a failed request: no network (also for timeouts), no
     * server, no access or a general error. Null when there is no error or it is not a request
     * error.
     */
    fun getUserRelevantErrorDescription(error: Exception?): String? {
        val resource = when (error) {
            is NetworkError, is TimeoutError -> R.string.error_no_network
            is ServerError -> R.string.error_no_server
            is AuthFailureError -> R.string.error_no_access
            is VolleyError -> R.string.error
            else -> return null
        }
        return Galrinia.shared.applicationContext.getString(resource)
    }
}
