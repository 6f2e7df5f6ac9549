package com.evriza.capptain.android.service;

import android.content.Context;
import android.os.Handler;

/**
 * The running Capptain service's context, and a Handler on its main thread, for the service's
 * helpers.
 */
final class ServiceContext
{
  private static Context context;
  private static Handler handler;

  private ServiceContext()
  {
  }

  static void init(Context context)
  {
    ServiceContext.context = context;
    handler = new Handler();
  }

  static Context getContext()
  {
    return context;
  }

  static Handler getHandler()
  {
    return handler;
  }
}
