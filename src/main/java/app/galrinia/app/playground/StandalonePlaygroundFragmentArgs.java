/*
 * Carries the single required Playground argument of the standalone playground screen and converts
 * it between a Bundle, a SavedStateHandle and a typed object. fromBundle and fromSavedStateHandle
 * read the argument back and throw IllegalArgumentException when it is absent or null. toBundle
 * and toSavedStateHandle write it out under the key "playground". The Builder keeps its own map
 * and starts from either a Playground or an existing instance. build copies that map into a new
 * instance, so editing the builder later does not change the result.
 */
package app.galrinia.app.playground;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class StandalonePlaygroundFragmentArgs implements NavArgs {
  /**
   * Map from argument name to value; every instance created by the factories or the Builder holds
   * a non-null entry under "playground".
   */
  private final HashMap arguments = new HashMap();

  private StandalonePlaygroundFragmentArgs() {
  }

  private StandalonePlaygroundFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later edits to the builder's map are not seen by this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static StandalonePlaygroundFragmentArgs fromBundle(@NonNull Bundle bundle) {
    StandalonePlaygroundFragmentArgs __result = new StandalonePlaygroundFragmentArgs();
    // The class loader is set before reading so that the Bundle can unparcel the app's Playground
    // class.
    bundle.setClassLoader(StandalonePlaygroundFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("playground")) {
      // This type check runs before any value is read, so a Playground type that is neither
      // Parcelable nor Serializable fails here.
      if (!Parcelable.class.isAssignableFrom(Playground.class) && !Serializable.class.isAssignableFrom(Playground.class)) {
        throw new UnsupportedOperationException(Playground.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      Playground playground;
      // A key that is present but holds null is rejected just like a missing key, so getPlayground
      // never returns null on a parsed instance.
      playground = (Playground) bundle.get("playground");
      if (playground == null) {
        throw new IllegalArgumentException("Argument \"playground\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("playground", playground);
    } else {
      throw new IllegalArgumentException("Required argument \"playground\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static StandalonePlaygroundFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    StandalonePlaygroundFragmentArgs __result = new StandalonePlaygroundFragmentArgs();
    if (savedStateHandle.contains("playground")) {
      Playground playground;
      // No Parcelable or Serializable check is made on this path; a stored value of another type
      // raises ClassCastException at this assignment.
      playground = savedStateHandle.get("playground");
      if (playground == null) {
        throw new IllegalArgumentException("Argument \"playground\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("playground", playground);
    } else {
      throw new IllegalArgumentException("Required argument \"playground\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Playground getPlayground() {
    return (Playground) arguments.get("playground");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("playground")) {
      Playground playground = (Playground) arguments.get("playground");
      // Uses putParcelable when Playground implements Parcelable or the value is null, and
      // putSerializable otherwise; it throws if the type implements neither. toSavedStateHandle
      // applies the same rule.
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

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("playground")) {
      Playground playground = (Playground) arguments.get("playground");
      if (Parcelable.class.isAssignableFrom(Playground.class) || playground == null) {
        __result.set("playground", Parcelable.class.cast(playground));
      } else if (Serializable.class.isAssignableFrom(Playground.class)) {
        __result.set("playground", Serializable.class.cast(playground));
      } else {
        throw new UnsupportedOperationException(Playground.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    StandalonePlaygroundFragmentArgs that = (StandalonePlaygroundFragmentArgs) object;
    // Two instances are equal when both hold or both lack the argument and their Playground values
    // are equal by equals, with two nulls counting as equal.
    if (arguments.containsKey("playground") != that.arguments.containsKey("playground")) {
      return false;
    }
    if (getPlayground() != null ? !getPlayground().equals(that.getPlayground()) : that.getPlayground() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a Playground hash of h gives 31 + h, and a null Playground gives 31.
    result = 31 * result + (getPlayground() != null ? getPlayground().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "StandalonePlaygroundFragmentArgs{"
        + "playground=" + getPlayground()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull Playground playground) {
      if (playground == null) {
        throw new IllegalArgumentException("Argument \"playground\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("playground", playground);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull StandalonePlaygroundFragmentArgs original) {
      // Copies the original's entries into this builder's own map, so setPlayground here leaves
      // the original instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public StandalonePlaygroundFragmentArgs build() {
      StandalonePlaygroundFragmentArgs result = new StandalonePlaygroundFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setPlayground(@NonNull Playground playground) {
      // Rejecting null keeps the argument non-null in every instance this builder produces.
      if (playground == null) {
        throw new IllegalArgumentException("Argument \"playground\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("playground", playground);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Playground getPlayground() {
      return (Playground) arguments.get("playground");
    }
  }
}
