/*
 * Shows the ad container once an ad loads and removes it from layout when loading fails. Events
 * arriving before setAdLayout is called change nothing.
 */
package com.alnonor.swaganimals.ad;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener
{
  private Context mContext;
  private View adLayout;
  
  public ToastAdListener(final Context context)
  {
    mContext = context;
  }
  
  public void setAdLayout(final View adLayout)
  {
    this.adLayout = adLayout;
  }
  
  @Override
  public void onAdLoaded()
  {
    if (adLayout != null)
    {
      adLayout.setVisibility(View.VISIBLE);
    }
  }
  
  @Override
  public void onAdFailedToLoad(int errorCode)
  {
    // Every error code takes the default branch, so any failure hides the area with GONE, which
    // frees its space.
    switch (errorCode)
    {
      default:
        // hide the ad area on any failure
        if (adLayout != null)
        {
          adLayout.setVisibility(View.GONE);
        }
        break;
    }
  }

  @Override
  public void onAdOpened()
  {
  }

  @Override
  public void onAdClosed()
  {
  }

  @Override
  public void onAdLeftApplication()
  {
  }
}
