package app.galrinia.app.playground.add;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.galrinia.app.R;

public class AddPlaygroundLocationDirections {
  private AddPlaygroundLocationDirections() {
  }

  @NonNull
  public static NavDirections actionEditPlaygroundDetails() {
    // The details form reads the new playground from the shared view model, so the action
    // carries no arguments.
    return new ActionOnlyNavDirections(R.id.action_editPlaygroundDetails);
  }
}
