/*
 * Plain holder for an API user, filled in by Gson.
 */
package app.galrinia.app.user

import com.google.gson.annotations.SerializedName

/**
 * API User
 */
class User {
	/**
	 * Reads the JSON key "_id" into id.
	 */
	@SerializedName("_id")
	var id: String? = null

	var ratings: Array<Rating>? = null

	var photosPosted = 0
	var photosApproved = 0

	var editsPosted = 0
	var editsApproved = 0

	var playgroundsPosted = 0
	var playgroundsApproved = 0
}
