/*
 * Shows one news post in a WebView by filling a raw HTML template and loading it against the
 * content host as base URL, then routes taps on links inside the page. The activity-scoped
 * NewsViewModel carries both the selected post, which is observed here, and a scroll fraction that
 * is saved on a configuration change or before opening a playground. After each page finishes
 * loading, that fraction is applied and cleared. Links on the content host replace the selected
 * post, which reloads the page; playground links are fetched through ApiClient and then navigated
 * to; all other links open in an external activity.
 */
package app.galrinia.app.news

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.galrinia.app.Galrinia
import app.galrinia.app.R
import app.galrinia.app.common.UiHelper
import app.galrinia.app.data.ApiClient
import app.galrinia.app.data.ResponseListener
import app.galrinia.app.playground.Playground
import app.galrinia.app.playground.PlaygroundHelper

class NewsPostFragment : Fragment() {

    private val tag = NewsPostFragment::class.java.simpleName
    private lateinit var webView: WebView
    lateinit var viewModel: NewsViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_news_post, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView = view.findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = webViewClient

        // Scoped to the activity, so the selected post and the scroll fraction outlive this
        // fragment when it is recreated.
        viewModel = ViewModelProvider(requireActivity()).get(NewsViewModel::class.java)

        viewModel.selectedPost.observe(viewLifecycleOwner) {
            // The base URL makes relative links resolve against the content host, so handleUrl
            // treats them as news links; the !! assumes selectedPost is never set to null.
            post -> webView.loadDataWithBaseURL("https://content.appsite.example", getWebContent(post!!), "text/html", "utf-8", null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a configuration change saves the offset, because the activity-scoped ViewModel
        // survives that and the recreated fragment reloads the same post.
        if (requireActivity().isChangingConfigurations) {
            saveScrollOffset()
        }
    }

    // Scroll position is kept as a fraction of the content height
    private fun saveScrollOffset() {
        // For example, scrollY 600 over contentHeight 2000 stores 0.3. A contentHeight of 0 gives
        // NaN or infinity rather than throwing.
        viewModel.scrollProgress = webView.scrollY.toFloat() / webView.contentHeight.toFloat()
    }

    private fun restoreScrollOffset() {
        // The stored 0.3 against a new contentHeight of 2500 scrolls to 750; clearing it makes the
        // restore happen once, so a later post starts at the top.
        viewModel.scrollProgress?.let {
            webView.scrollTo(0, (webView.contentHeight * it).toInt())
            viewModel.scrollProgress = null
        }
    }

    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Returning false lets the WebView handle a request without a URL; returning true for
            // every other link stops in-page navigation and hands the link to handleUrl.
            val uri = request?.url ?: return false
            handleUrl(uri)
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            // Posted to the view with a 50 ms delay after every load, not only after rotation; it
            // does nothing when no fraction is stored.
            view?.postDelayed({ restoreScrollOffset() }, 50)
        }
    }

    private fun handleUrl(url: Uri) {
        // Only the host is compared, so any path or scheme on these hosts takes the matching
        // branch.
        when (url.host) {
            "content.appsite.example" -> openNewsPost(url)
            "playground.appsite.example" -> openPlayground(url)
            else -> UiHelper.startExternalActivity(requireContext(), Intent(Intent.ACTION_VIEW, url))
        }
    }

    private fun openPlayground(uri: Uri) {
        // A link whose ID cannot be parsed is ignored without logging.
        val playgroundId = PlaygroundHelper.parsePlaygroundId(uri) ?: return
        Log.i(tag, "Loading playground $playgroundId")

        ApiClient.loadPlayground(playgroundId, object : ResponseListener<Playground?> {
            override fun onResponse(response: Playground?) {
                if (response == null) {
                    Log.e(tag,"No playground loaded")
                    return
                }

                // A post left before the answer came has nothing to navigate from.
                if (!isAdded) return
                // Saved so the post reloads at this position when navigation returns here and the
                // observer loads the post again.
                saveScrollOffset()

                Log.i(tag,"Showing playground $playgroundId")
                // The cast throws unless the activity hosts a NavHostFragment under nav_host.
                val navHostFragment = requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
                val action = NewsPostFragmentDirections.actionNewsPostFragmentToPlaygroundFragment(response)
                navHostFragment.navController.navigate(action)
            }

            override fun onError(err: Exception?) {
                Log.e(tag, "Error loading playground", err)
            }
        })
    }

    private fun openNewsPost(uri: Uri) {
        // If no post matches, the return skips the assignment and the current page stays;
        // otherwise setting the value makes the observer load the new post.
        viewModel.selectedPost.value = NewsDataProvider.getPost(uri) ?: return
    }

    private fun getWebContent(post: Post): String {
        // The template is read again on every load; replace swaps every occurrence, and title and
        // body go in unescaped.
        var html = Galrinia.shared.applicationContext.resources.openRawResource(R.raw.news_template).bufferedReader().use { it.readText() }
        // A null link becomes the text "null".
        html = html.replace(oldValue = "<!--URL-->", newValue = post.link.toString())
        html = html.replace(oldValue = "<!--TITLE-->", newValue = post.title)
        html = html.replace(oldValue = "<!--BODY-->", newValue = post.content)
        // Outside dark mode the style placeholder stays in the page unchanged.
        if (UiHelper.isDarkMode(resources)) {
            html = html.replace(oldValue = "/* STYLE */", newValue = "body { background: #121212; color: #fdfdfd; }")
        }

        return html
    }
}
