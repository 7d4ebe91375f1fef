package com.cyvilor.youpinapp;

/**
 * Ids of the binding variables. 0 to 6 are the values the binding classes and
 * DataBinderMapperImpl.InnerBrLookup already use; the rest are the variables of the bindings the
 * retail and place-order screens set.
 */
public class BR {
  public static final int _all = 0;

  public static final int onClick = 1;

  public static final int item = 2;

  public static final int data = 3;

  public static final int model = 4;

  public static final int isVisibility = 5;

  public static final int good = 6;

  public static final int handler = 7;

  public static final int inModel = 8;

  public static final int isBusiness = 9;

  public static final int lifeCircleGoodBean = 10;

  public static final int priceInput = 11;

  public static final int viewModel = 12;
}
