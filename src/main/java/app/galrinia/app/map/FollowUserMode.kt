/*
 * Camera follow states for the map: off, follow position, or follow position and heading.
 */
package app.galrinia.app.map

enum class FollowUserMode {
    Off,
    Follow,
    FollowWithDirection,
}
