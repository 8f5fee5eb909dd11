/*
 * Two static connectivity checks through ConnectivityManager. isInternetAvailable looks only at
 * the active network and also accepts one that is still connecting; haveNetworkConnection scans
 * every network for a connected one whose type name is WIFI or MOBILE, ignoring case.
 */
package quamevan.everyday.science.quiz.mcq.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetOP {
  public static boolean isInternetAvailable(Context context) {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    // A null NetworkInfo means there is no active network, so the result is false.
    return networkInfo != null && networkInfo.isConnectedOrConnecting();
  }

  /**
   * Check if there is any connectivity
   */
  public static boolean haveNetworkConnection(Context ctx)
  {
    boolean haveConnectedWifi = false;
    boolean haveConnectedMobile = false;

    ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo[] netInfo = cm.getAllNetworkInfo();
    for (NetworkInfo ni : netInfo) {
      if (ni.getTypeName().equalsIgnoreCase("WIFI"))
        if (ni.isConnected())
          haveConnectedWifi = true;
      if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
        if (ni.isConnected())
          haveConnectedMobile = true;
    }
    // Networks with other type names, such as ETHERNET, never count here even when connected.
    return haveConnectedWifi || haveConnectedMobile;
  }

}
