/*
 * Exposes one permission name as a constant, nested like the platform's Manifest.permission class.
 */
package com.weltazo.mungiengineerspvtltd.pressshopproduction;

public final class Manifest {
  public static final class permission {
    public static final String INTERACT_ACROSS_USERS_FULL="android.permission.INTERACT_ACROSS_USERS_FULL";
  }
}
