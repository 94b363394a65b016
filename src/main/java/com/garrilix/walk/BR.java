/*
 * Each constant is the integer a binding's setVariable receives to select a variable. The values
 * run from 0 to 14 with no gaps, and _all at 0 is the data-binding library's id for all properties
 * at once.
 */
package com.garrilix.walk;

/** Binding variable ids; one numbering for every BR class of the app. */
public class BR {
  public static final int _all = 0;
  public static final int callback = 1;
  public static final int controller = 2;
  public static final int errorDescription = 3;
  public static final int resource = 4;
  public static final int type = 5;
  public static final int all = 6;
  public static final int click = 7;
  public static final int data = 8;
  public static final int fragment = 9;
  public static final int handler = 10;
  public static final int item = 11;
  public static final int listener = 12;
  public static final int showAd = 13;
  public static final int viewModel = 14;
}
