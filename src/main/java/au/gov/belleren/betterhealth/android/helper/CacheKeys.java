/*
 * Derives cache keys by suffixing the index type, so "x" yields "x_categories" and "x_atoz".
 */
package au.gov.belleren.betterhealth.android.helper;

public class CacheKeys
{

  private static final String TAG = CacheKeys.class.getSimpleName();

  public static String categoriesKey(String indexType)
  {
    return indexType + "_categories";
  }

  public static String atozKey(String indexType)
  {
    return indexType + "_atoz";
  }

}
