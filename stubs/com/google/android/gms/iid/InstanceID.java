// Stand-in for Google Play services' GCM (not served here): the members the app calls.
package com.google.android.gms.iid;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * Issues a new token of its own on each call, in place of one from Google's push service.
 */
public class InstanceID {

  public static InstanceID getInstance(Context context) {
    return new InstanceID();
  }

  public String getToken(String authorizedEntity, String scope) throws IOException {
    return UUID.randomUUID().toString();
  }
}
