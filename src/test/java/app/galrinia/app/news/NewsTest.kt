/*
 * Walks the news flow from the map. The badge shows once posts are known, and the news button
 * opens NewsActivity and hides the badge. The list shows a header and three posts, a post opens as
 * HTML in a WebView, and a link to a playground inside the post opens that playground. openPost
 * waits for the list and clicks the first post; tapPlaygroundLink hands the WebView client a built
 * request for a playground link.
 */
package app.galrinia.app.news

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.galrinia.app.AppTest
import app.galrinia.app.R
import app.galrinia.app.requestsDone
import app.galrinia.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** A tall screen, so the list shows the header and the three posts at once. */
@Config(qualifiers = "h1000dp")
class NewsTest : AppTest() {
    @Test
    fun newsButtonShowsPostsAndLinkedPlayground() {
        val map = startMap()
        val badge = map.findViewById<View>(R.id.newsBadge)
        waitFor { badge.visibility == View.VISIBLE }

        map.findViewById<View>(R.id.newsButton).performClick()
        // The news activity is started by hand from the intent the map recorded.
        val news = start(NewsActivity::class.java, shadowOf(map).nextStartedActivity)
        assertEquals(View.GONE, badge.visibility)
        val list = news.findViewById<RecyclerView>(R.id.newsListView)
        // Four rows: a header with the contact buttons, followed by the three posts.
        waitFor { list.childCount == 4 }
        assertNotNull(list.getChildAt(0).findViewById(R.id.instagramButton))
        // On a device with no mail app the email button does nothing.
        shadowOf(news.application).checkActivities(true)
        list.getChildAt(0).findViewById<View>(R.id.emailButton).performClick()
        assertEquals(listOf("Sommarens bästa plaskdammar", "Nya lekplatser i maj", "Välkommen till nyheterna"),
            (1..3).map { list.getChildAt(it).findViewById<TextView>(R.id.headlineTextView).text.toString() })

        val webView = openPost(news)
        val html = shadowOf(webView).lastLoadDataWithBaseURL.data
        // The post body is loaded as HTML, with the headline as h1 and its links kept as hrefs.
        assertTrue(html.contains("<h1>Sommarens bästa plaskdammar</h1>\n<p>Vi har samlat lekplatser"))
        assertTrue(html.contains("href=\"https://content.appsite.example/2026/06/plaskdammar/\""))

        // The post is left before its link's playground has loaded.
        tapPlaygroundLink(webView)
        // Going back before the playground has loaded must not open it later; waiting for the
        // requests lets any late response arrive first.
        news.onBackPressedDispatcher.onBackPressed()
        waitFor { requestsDone() }

        // This time the post stays open, so the playground's page shows.
        tapPlaygroundLink(openPost(news))
        waitFor { news.findViewById<TextView>(R.id.nameTextView)?.text == "Fyrisängens lekpark" }
    }

    private fun openPost(news: NewsActivity): WebView {
        waitFor { news.findViewById<RecyclerView>(R.id.newsListView)?.childCount == 4 }
        // Child 1 is the first post, right after the header.
        news.findViewById<RecyclerView>(R.id.newsListView).getChildAt(1).findViewById<View>(R.id.newsCardView).performClick()
        waitFor { news.findViewById<WebView>(R.id.webView) != null }
        return news.findViewById(R.id.webView)
    }

    /** A tap on the post's link to a playground */
    private fun tapPlaygroundLink(webView: WebView) {
        val link = Uri.parse("https://playground.appsite.example/64a1f0c2e4b5d6a7b8c9d007")
        // WebResourceRequest is an interface, so a proxy answers getUrl with the link and null for
        // every other method.
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, method, _ ->
            if (method.name == "getUrl") link else null
        } as WebResourceRequest
        // true means the client handled the link itself instead of letting the WebView load it.
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, request))
    }
}
