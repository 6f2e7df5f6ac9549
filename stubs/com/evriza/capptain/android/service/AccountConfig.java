/*
 * Stand-in for the SDK's platform account settings (see ConnectionManager): the app's own key,
 * the meta-data "capptain:appId", has the settings of the manifest's meta-data "capptain:<name>".
 */
package com.evriza.capptain.android.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evriza.capptain.CapptainException;

final class AccountConfig
{
  static final class ConfigException extends Exception
  {
    private static final long serialVersionUID = 1L;

    ConfigException(String paramString)
    {
      super("No configuration for " + paramString);
    }
  }

  private final Bundle metaData;

  private AccountConfig(Bundle paramBundle)
  {
    this.metaData = paramBundle;
  }

  static AccountConfig forKey(String paramString) throws ConfigException
  {
    Bundle localBundle = null;
    try
    {
      Context localContext = ServiceContext.getContext();
      localBundle = localContext.getPackageManager().getApplicationInfo(localContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
    }
    if ((localBundle == null) || (!paramString.equals(localBundle.getString("capptain:appId"))))
      throw new ConfigException(paramString);
    return new AccountConfig(localBundle);
  }

  String getString(String paramString) throws CapptainException
  {
    String str = this.metaData.getString("capptain:" + paramString);
    if (str == null)
      throw new CapptainException("No setting " + paramString);
    return str;
  }
}
