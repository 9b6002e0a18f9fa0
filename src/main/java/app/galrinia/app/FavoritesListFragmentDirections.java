/*
 * Builds the navigation action that opens a standalone playground screen from the favorites list,
 * carrying one required Playground argument. The static factory creates the action object, which
 * keeps the argument in a map; setPlayground can replace it later, and getArguments copies it into
 * a Bundle under the key "playground" when navigation asks for it. getActionId names the graph
 * action, and equals, hashCode and toString combine that id with the argument.
 */
package app.galrinia.app;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.galrinia.app.playground.Playground;

import java.io.Serializable;
import java.util.HashMap;

public class FavoritesListFragmentDirections {
  /**
   * Private so the class cannot be instantiated; it only holds the factory method and the action
   * type.
   */
  private FavoritesListFragmentDirections() {
  }

  @NonNull
  public static ActionFavoritesListFragmentToStandalonePlaygroundFragment2 actionFavoritesListFragmentToStandalonePlaygroundFragment2(
      @NonNull Playground playground) {
    return new ActionFavoritesListFragmentToStandalonePlaygroundFragment2(playground);
  }

  public static class ActionFavoritesListFragmentToStandalonePlaygroundFragment2 implements NavDirections {
    /**
     * Raw map from argument name to value; the constructor and setPlayground only ever store the
     * "playground" key.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFavoritesListFragmentToStandalonePlaygroundFragment2(@NonNull Playground playground) {
      // @NonNull is only an annotation, so a null caller is rejected here at runtime instead of
      // failing later.
      if (playground == null) {
        throw new IllegalArgumentException("Argument \"playground\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("playground", playground);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionFavoritesListFragmentToStandalonePlaygroundFragment2 setPlayground(
        @NonNull Playground playground) {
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
        // The branch is chosen from Playground's declared type, not the instance: Parcelable wins,
        // Serializable is the fallback, and a type with neither throws only when getArguments is
        // called.
        if (Parcelable.class.isAssignableFrom(Playground.class) || playground == null) {
          __result.putParcelable("playground", (Parcelable) Parcelable.class.cast(playground));
        } else if (Serializable.class.isAssignableFrom(Playground.class)) {
          __result.putSerializable("playground", (Serializable) Serializable.class.cast(playground));
        } else {
          throw new UnsupportedOperationException(Playground.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_favoritesListFragment_to_standalonePlaygroundFragment2;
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
      ActionFavoritesListFragmentToStandalonePlaygroundFragment2 that = (ActionFavoritesListFragmentToStandalonePlaygroundFragment2) object;
      // Equal only when both hold or both lack the argument, the Playground values are equal, and
      // the action ids match.
      if (arguments.containsKey("playground") != that.arguments.containsKey("playground")) {
        return false;
      }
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
      // Uses the 31-multiplier pattern over the same fields as equals: with playground hash h and
      // action id a, the result is 31 * (31 + h) + a.
      result = 31 * result + (getPlayground() != null ? getPlayground().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFavoritesListFragmentToStandalonePlaygroundFragment2(actionId=" + getActionId() + "){"
          + "playground=" + getPlayground()
          + "}";
    }
  }
}
