/*
 * Integer ids for bindable properties and layout variables, used by setVariable and by
 * property-change notifications. Each name has one fixed id, and the names are numbered in
 * alphabetical order from 1.
 */
package com.torlera.snb;

public class BR {
  /**
   * Id 0 stands for all properties at once: a change reported with it makes a binding re-read
   * every field instead of one.
   */
  public static final int _all = 0;

  public static final int album = 1;

  public static final int authViewModel = 2;

  public static final int background = 3;

  public static final int buttonBackground = 4;

  public static final int buttonDrawableOnly = 5;

  public static final int buttonGravity = 6;

  public static final int buttonText = 7;

  public static final int buttonTextColor = 8;

  public static final int condition = 9;

  public static final int duration = 10;

  public static final int hint = 11;

  public static final int icon = 12;

  public static final int imageCountFormat = 13;

  public static final int isAlbumOpened = 14;

  public static final int isOpened = 15;

  public static final int isSelected = 16;

  public static final int items = 17;

  public static final int media = 18;

  public static final int mediaCountText = 19;

  public static final int selectType = 20;

  public static final int selectedAlbum = 21;

  public static final int selectedNumber = 22;

  public static final int showButton = 23;

  public static final int showZoom = 24;

  public static final int text = 25;

  public static final int textColor = 26;

  public static final int title = 27;

  public static final int uri = 28;
}
