/*
 * Shows the news list, driven by NewsDataProvider's shared state; the activity-scoped
 * NewsViewModel only carries the post picked for the detail screen. A provider listener is added
 * in onCreate and removed in onDestroy. Each time news loads, it rebuilds the adapter, while a
 * failed load only refreshes what is visible. updateListAdapter also runs in onViewCreated, so the
 * list shows whatever the provider already holds. Clicking a post stores it, tracks a screen view
 * and navigates to the post fragment.
 */
package app.galrinia.app.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.galrinia.app.Galrinia
import app.galrinia.app.R
import app.galrinia.app.common.ItemClickListener
import org.matomo.sdk.extra.TrackHelper

class NewsListFragment : Fragment(), ItemClickListener<Post> {
    private val tag: String = "NewsListFragment"
    private lateinit var viewModel: NewsViewModel
    private lateinit var newsListView: RecyclerView
    private lateinit var loadingIndicator: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // Scoped to the activity, so the same instance is returned to any fragment asking that
        // activity and outlives this fragment.
        viewModel = ViewModelProvider(activity).get(NewsViewModel::class.java)

        // Paired with the removal in onDestroy, so the listener spans the fragment's whole
        // lifetime, not just its view's.
        NewsDataProvider.addListener(newsListener)
    }

    override fun onDestroy() {
        super.onDestroy()

        NewsDataProvider.removeListener(newsListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_news_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        newsListView = view.findViewById(R.id.newsListView)
        loadingIndicator = view.findViewById(R.id.loadingIndicator)
        val layout = LinearLayoutManager(context)
        layout.orientation = LinearLayoutManager.VERTICAL
        newsListView.layoutManager = layout

        updateListAdapter()
    }

    override fun onResume() {
        super.onResume()
        TrackHelper.track().screen("news").title("News").with(Galrinia.tracker)
    }

    /**
     * Visibility is set first, even if the context is gone. A new adapter is built on each call
     * instead of notifying the old one. News is marked read only once the provider reports it has
     * loaded.
     */
    private fun updateListAdapter() {
        updateIndicatorVisibility()
        val context = context ?: return
        val adapter = NewsListAdapter(context, NewsDataProvider.news, this)
        newsListView.adapter = adapter

        if (NewsDataProvider.hasLoadedNews()) {
            NewsDataProvider.markNewsAsRead()
        }
    }

    /**
     * Exactly one of the spinner and the list is shown at a time.
     */
    private fun updateIndicatorVisibility() {
        val loading = NewsDataProvider.isLoading
        if (loading) {
            loadingIndicator.visibility = View.VISIBLE
            newsListView.visibility = View.GONE
        } else {
            loadingIndicator.visibility = View.GONE
            newsListView.visibility = View.VISIBLE
        }
    }

    override fun onItemClicked(item: Post) {
        // Stored before navigating because the navigation action carries no arguments.
        viewModel.selectedPost.value = item
        TrackHelper.track().screen("news/" + item.id).title(item.title).with(Galrinia.tracker)
        // The as cast throws if the R.id.nav_host fragment is not a NavHostFragment.
        val navHostFragment = requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val action = NewsListFragmentDirections.actionNewsListFragmentToNewsPostFragment()
        navHostFragment.navController.navigate(action)
    }

    /**
     * Held in a field so that the same instance is passed to addListener and removeListener.
     */
    private val newsListener: NewsDataProviderListener = object : NewsDataProviderListener {
        override fun onNewsLoaded() {
            updateListAdapter()
        }

        // The error is not shown; only the spinner and list visibility are refreshed.
        override fun onNewsLoadingFailed(error: Exception) {
            updateIndicatorVisibility()
        }
    }
}
