/*
 * Supplies the navigation action from the news list to a news post as a NavDirections that carries
 * only the action ID and no arguments.
 */
package app.galrinia.app.news;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.galrinia.app.R;

public class NewsListFragmentDirections {
  private NewsListFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNewsListFragmentToNewsPostFragment() {
    return new ActionOnlyNavDirections(R.id.action_newsListFragment_to_newsPostFragment);
  }
}
