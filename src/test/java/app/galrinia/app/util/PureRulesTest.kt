/*
 * Checks formatting, hashing, GeoJSON mapping, promotion visibility and search result types with
 * worked values.
 */
package app.galrinia.app.util

import app.galrinia.app.map.Cluster
import app.galrinia.app.playground.GeoJsonPoint
import app.galrinia.app.playground.Promotion
import app.galrinia.app.playground.PromotionState
import app.galrinia.app.playground.PromotionState.ARCHIVED
import app.galrinia.app.playground.PromotionState.DRAFT
import app.galrinia.app.playground.PromotionState.PUBLISHED
import app.galrinia.app.search.SearchResult.Type
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** Rules in plain Kotlin, which need no Android host. */
class PureRulesTest {
    @Test
    fun distancesGoIn25mStepsWithADecimalComma() {
        // 112 m rounds down to 100 m and 113 m up to 125 m, the nearest 25 m. 990 m already shows
        // as 1,0 km and 1234 m as 1,2 km. 9990 m and 15600 m show as 10 and 16 km, with no
        // decimal.
        assertEquals(listOf("100 m", "125 m", "1,0 km", "1,2 km", "10 km", "16 km"),
            listOf(112.0, 113.0, 990.0, 1234.0, 9990.0, 15600.0).map { Formatter.formatDistance(it) })
        assertEquals("3,5", Formatter.formatSingleDecimal(3.5f))
    }

    @Test
    fun sha1IsLowercaseHexOfEveryByte() {
        // 40 lowercase hex digits for the 20 bytes; the byte 06 in it shows that a small byte
        // keeps its leading zero.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", CryptoHelper.sha1("abc"))
    }

    @Test
    fun coordinatesAreLongitudeFirst() {
        val gson = Gson()
        // The constructor takes latitude then longitude, but the JSON array holds longitude first,
        // while toString puts latitude first.
        val point = GeoJsonPoint(59.3, 18.0)
        assertEquals(true, gson.toJson(point).contains("\"coordinates\":[18.0,59.3]"))
        assertEquals("59.3,18.0", point.toString())
        assertEquals(LatLng(59.3, 18.0), gson.fromJson("""{"type":"Point","coordinates":[18.0,59.3]}""", GeoJsonPoint::class.java).latLng)
        val clusters = gson.fromJson("""[{"coordinates":[18.0,59.5]},{"coordinates":[18.0,59.5,0.0]},{}]""", Array<Cluster>::class.java)
        // Two coordinates give a LatLng. Three coordinates, or none, give null.
        assertEquals(listOf(LatLng(59.5, 18.0), null, null), clusters.map { it.getLatLng() })
    }

    @Test
    fun onlyPublishedPromotionsAndDraftsOnRequestAreVisible() {
        val promotion = Promotion()
        // visible returns the promotion itself when it is shown, checked by identity. Published
        // shows without drafts, a draft only when drafts are asked for, and archived not in these
        // cases.
        assertEquals(listOf(true, false, true, false, false),
            listOf(PUBLISHED to false, DRAFT to false, DRAFT to true, ARCHIVED to false, ARCHIVED to true)
                .map { (state, drafts) -> promotion.apply { this.state = state }.visible(drafts) === promotion })
        // A missing state reads as PUBLISHED, and the lowercase "draft" maps to DRAFT.
        assertEquals(listOf<PromotionState>(PUBLISHED, DRAFT),
            listOf("{}", """{"state":"draft"}""").map { Gson().fromJson(it, Promotion::class.java).state })
    }

    @Test
    fun searchResultTypesMatchIgnoringCase() {
        // Case is ignored; an unknown word or null gives UNKNOWN.
        assertEquals(listOf(Type.CITY, Type.PLAYGROUND, Type.EMPTY, Type.UNKNOWN, Type.UNKNOWN),
            listOf("city", "PLAYGROUND", "empty", "park", null).map { Type.fromString(it) })
    }
}
