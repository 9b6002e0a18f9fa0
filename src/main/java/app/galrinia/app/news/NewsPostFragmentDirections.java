/*
 * Builds the navigation action from a news post to a playground screen, which carries one required
 * Playground argument. The static factory creates an action object that stores the argument in a
 * map. Navigation then reads getActionId and getArguments, and getArguments writes the stored
 * Playground into a Bundle as Parcelable or Serializable, depending on what the Playground type
 * implements. setPlayground can replace the argument before navigating, and equals, hashCode and
 * toString are based on the argument and the action ID.
 */
package app.galrinia.app.news;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.galrinia.app.R;
import app.galrinia.app.playground.Playground;

import java.io.Serializable;
import java.util.HashMap;

public class NewsPostFragmentDirections {
  private NewsPostFragmentDirections() {
  }

  /**
   * The constructor rejects a null Playground, so every action returned here holds the argument.
   */
  @NonNull
  public static ActionNewsPostFragmentToPlaygroundFragment actionNewsPostFragmentToPlaygroundFragment(
      @NonNull Playground playground) {
    return new ActionNewsPostFragmentToPlaygroundFragment(playground);
  }

  @SuppressWarnings("unchecked")
  public static class ActionNewsPostFragmentToPlaygroundFragment implements NavDirections {
    /**
     * Map from argument name to value; the constructor puts the key "playground", so it is present
     * in every instance.
     */
    private final HashMap arguments = new HashMap();

    private ActionNewsPostFragmentToPlaygroundFragment(@NonNull Playground playground) {
      if (playground == null) {
        throw new IllegalArgumentException("Argument \"playground\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("playground", playground);
    }

    @NonNull
    public ActionNewsPostFragmentToPlaygroundFragment setPlayground(@NonNull Playground playground) {
      if (playground == null) {
        throw new IllegalArgumentException("Argument \"playground\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("playground", playground);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("playground")) {
        Playground playground = (Playground) arguments.get("playground");
        // The Parcelable branch is taken when the Playground class implements Parcelable, and also
        // when the value is null, since a null can be stored under either type. Otherwise
        // Serializable is tried, and a type with neither fails here rather than at construction.
        if (Parcelable.class.isAssignableFrom(Playground.class) || playground == null) {
          __result.putParcelable("playground", Parcelable.class.cast(playground));
        } else if (Serializable.class.isAssignableFrom(Playground.class)) {
          __result.putSerializable("playground", Serializable.class.cast(playground));
        } else {
          throw new UnsupportedOperationException(Playground.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_newsPostFragment_to_playgroundFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Playground getPlayground() {
      return (Playground) arguments.get("playground");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNewsPostFragmentToPlaygroundFragment that = (ActionNewsPostFragmentToPlaygroundFragment) object;
      if (arguments.containsKey("playground") != that.arguments.containsKey("playground")) {
        return false;
      }
      // Compares the Playground values with equals, and two nulls count as equal.
      if (getPlayground() != null ? !getPlayground().equals(that.getPlayground()) : that.getPlayground() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: with a Playground hash of h and action ID a, the result is 31 * (31 + h) + a; a
      // null Playground counts as 0.
      result = 31 * result + (getPlayground() != null ? getPlayground().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNewsPostFragmentToPlaygroundFragment(actionId=" + getActionId() + "){"
          + "playground=" + getPlayground()
          + "}";
    }
  }
}
