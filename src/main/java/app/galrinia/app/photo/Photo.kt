/*
 * Holds one photo record as mapped by Gson, where the JSON keys _id, user and playground become
 * id, userId and playgroundId.
 */
package app.galrinia.app.photo

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

class Photo: Serializable {
    @SerializedName("_id")
    var id: String = ""
    var filename: String = ""
    var created: Date? = null
    var type: String = ""
    @SerializedName("user")
    var userId: String? = null
    @SerializedName("playground")
    var playgroundId: String = ""
}
