/*
 * Static helpers for screens: walking nested view ids, showing or hiding views and the keyboard,
 * styling a support SearchView, sharing text, sending a local broadcast, reading text assets and
 * title-casing strings. Several methods pass straight through to AppPreferences for alert
 * settings, favourite recipes, the shopping list and config. No state is kept between calls.
 */
package au.gov.belleren.betterhealth.android.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.data.preferences.AppPreferences;
import au.gov.belleren.betterhealth.android.helper.view.SearchHintHelper;
import au.gov.belleren.betterhealth.android.model.AlertSettings;
import au.gov.belleren.betterhealth.android.model.BHCConfig;
import au.gov.belleren.betterhealth.android.model.FavouriteRecipes;
import au.gov.belleren.betterhealth.android.model.ShoppingList;

import com.google.android.gcm.GCMRegistrar;
import com.bralevik.common.logging.FileLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

public class UiHelper
{
  private static final String TAG = UiHelper.class.getSimpleName();

  /**
   * Each id is looked up inside the view found for the previous id, so the ids describe a path
   * downward from v. With no ids, v itself is returned. If the last id is missing, null is
   * returned. If an earlier id is missing, the next lookup throws NullPointerException.
   */
  public static View findViewByIds(View v, int... id)
  {
    for (int i : id)
    {
      v = v.findViewById(i);
    }
    return v;
  }

  public static AlertSettings getAlertSettings()
  {
    return AppPreferences.getAlertSettings();
  }

  public static String getRegistrationId(Context ctx)
  {
    return GCMRegistrar.getRegistrationId(ctx);
  }

  /**
   * Does nothing when the activity is null or no view has focus, because the window token comes
   * from the focused view.
   */
  public static void hideKeyboard(Activity activity)
  {
    if (activity != null)
    {
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
      if ((imm != null) && (activity != null))
      {
        View focusedView = activity.getCurrentFocus();
        if (focusedView != null)
        {
          imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
      }
    }
  }

  /**
   * titleResId is resolved through the context's resources to give the chooser title; pass an
   * Activity context, since the intent sets no new-task flag.
   */
  public static void shareText(Context context, int titleResId, String text, String subject)
  {
    Intent sendIntent = new Intent(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    sendIntent.putExtra(Intent.EXTRA_TEXT, text);
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    Intent chooser = Intent.createChooser(sendIntent, context.getResources().getString(titleResId));
    context.startActivity(chooser);
  }

  /**
   * Delivered only inside this app through LocalBroadcastManager; receivers must register for this
   * action and read the message from the matching extra key.
   */
  public static void broadcastMessage(Context ctx, String message)
  {
    Intent intent = new Intent("au.gov.belleren.betterhealth.android.alert.ACTION_REGID");
    intent.putExtra("au.gov.belleren.betterhealth.android.alert.Message", message);
    android.support.v4.content.LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
  }

  /**
   * Each missing piece is logged and the method returns without changing anything. Removing the
   * icon from its parent takes it out of the layout entirely rather than hiding it.
   */
  public static void removeSearchIcon(SearchView searchView)
  {
    if (searchView == null)
    {
      FileLogger.error(TAG, "Given SearchView is null");
    }
    else
    {
      // Get SearchView icon and remove it
      int id = R.id.search_mag_icon;
      View iconView = searchView.findViewById(id);
      if (iconView == null)
      {
        FileLogger.error(TAG, "Could not find search icon in search view");
      }
      else
      {
        ViewGroup iconViewParent = (ViewGroup) iconView.getParent();
        if (iconViewParent == null)
        {
          FileLogger.error(TAG, "Could not find search icon parent");
        }
        else
        {
          iconViewParent.removeView(iconView);
        }
      }
    }
  }

  /**
   * Any child view that is not found is skipped, and a searchPlate of 0 leaves the plate
   * background as it is. The same hint is set as the query hint and handed to the focus listener,
   * which clears it on focus while the query is empty.
   */
  public static void styleSearchView(
          SearchView searchView,
          int searchIconId,
          int closeIconId,
          int searchPlate,
          int textColor,
          int hintColor,
          int hintId
  )
  {
    CharSequence hint = searchView.getContext().getText(hintId);

    SearchHintHelper.attachFocusHint(searchView, hint);

    ImageView searchIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
    if (searchIcon != null)
    {
      searchIcon.setImageResource(searchIconId);
    }

    AutoCompleteTextView textView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
    if (textView != null)
    {
      textView.setTextColor(textColor);
      textView.setHintTextColor(hintColor);
    }

    ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
    if (closeButton != null)
    {
      closeButton.setImageResource(closeIconId);
    }

    View searchPlateView = searchView.findViewById(R.id.search_plate);
    if (searchPlateView != null && searchPlate != 0)
    {
      searchPlateView.setBackgroundResource(searchPlate);
    }

    searchView.setQueryHint(hint);
  }

  /**
   * text is a string resource id. A missing view throws a NullPointerException that names the id
   * path and the parent.
   */
  public static void setTextById(View parent, int text, int... id)
  {
    TextView tv = (TextView) findViewByIds(parent, id);
    if (tv == null)
    {
      throw new NullPointerException(
              "No TextView. TextView id:" + Arrays.toString(id) + ", view: " + parent.toString()
      );
    }
    tv.setText(text);
  }

  /**
   * Takes a literal string with no null check, so a missing view throws at setText.
   */
  public static void setTextByIds(View parent, String text, int... id)
  {
    TextView tv = (TextView) findViewByIds(parent, id);
    tv.setText(text);
  }

  /**
   * Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space; null views
   * are ignored.
   */
  public static void setViewHidden(View view, boolean hide)
  {
    if (view != null)
    {
      view.setVisibility((hide) ? View.GONE : View.VISIBLE);
    }
  }

  public static void saveAlertSettings(AlertSettings alertSettings)
  {
    AppPreferences.setAlertSettings(alertSettings);
  }

  public static void saveFavouriteRecipes(FavouriteRecipes favouriteRecipes)
  {
    AppPreferences.setFavouriteRecipes(favouriteRecipes);
  }

  public static void saveShoppingList(ShoppingList shoppingList)
  {
    AppPreferences.setShoppingList(shoppingList);
  }

  /**
   * Only null and empty count as blank; a string of spaces returns false.
   */
  public static boolean isBlank(String str)
  {
    return str == null || str.length() == 0;
  }

  /**
   * Line breaks are dropped because readLine strips them and lines are joined with nothing
   * between. A file with lines "a" and "b" therefore reads as "ab". Returns null on any
   * IOException, including a missing asset.
   */
  public static String readAssetFile(Context ctx, String assetName)
  {
    AssetManager am = ctx.getAssets();
    StringBuilder buf = new StringBuilder();

    try
    {
      InputStream is = am.open(assetName);
      InputStreamReader isr = new InputStreamReader(is, "UTF-8");
      BufferedReader reader = new BufferedReader(isr);
      String str = reader.readLine();
      while (str != null)
      {
        buf.append(str);
        str = reader.readLine();
      }
      reader.close();
    }
    catch (IOException e)
    {
      FileLogger.logError(TAG, "could not open file", e);
      return null;
    }

    return buf.toString();
  }

  /**
   * The first character after each whitespace run, and the first character of the string, goes
   * through Character.toTitleCase; other characters keep their case. Example: "hELLO wORLD"
   * becomes "HELLO WORLD". Null input gives null.
   */
  public static String toTitleCase(String input)
  {
    if (input == null)
    {
      return null;
    }
    int length = input.length();
    StringBuffer buffer = new StringBuffer(length);
    boolean upperCase = true;
    for (int i = 0; i < length; i++)
    {
      char ch = input.charAt(i);
      if (Character.isWhitespace(ch))
      {
        buffer.append(ch);
        upperCase = true;
      }
      else if (upperCase)
      {
        buffer.append(Character.toTitleCase(ch));
        upperCase = false;
      }
      else
      {
        buffer.append(ch);
      }
    }
    return buffer.toString();
  }

  /**
   * Data counts as ready once alert settings have been stored in preferences.
   */
  public static boolean isDataReady()
  {
    return AppPreferences.hasAlertSettings();
  }

  public static BHCConfig getBHCConfig()
  {
    return AppPreferences.getBhcConfig();
  }

  public static ShoppingList getShoppingList()
  {
    return AppPreferences.getShoppingList();
  }

  public static FavouriteRecipes getFavouriteRecipes()
  {
    return AppPreferences.getFavouriteRecipes();
  }
}
