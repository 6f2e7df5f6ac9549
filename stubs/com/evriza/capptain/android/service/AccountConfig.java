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

    ConfigException(String key)
    {
      super("No configuration for " + key);
    }
  }

  private final Bundle metaData;

  private AccountConfig(Bundle metaData)
  {
    this.metaData = metaData;
  }

  static AccountConfig forKey(String key) throws ConfigException
  {
    Bundle metaData = null;
    try
    {
      Context context = ServiceContext.getContext();
      metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }
    if ((metaData == null) || (!key.equals(metaData.getString("capptain:appId"))))
      throw new ConfigException(key);
    return new AccountConfig(metaData);
  }

  String getString(String name) throws CapptainException
  {
    String value = this.metaData.getString("capptain:" + name);
    if (value == null)
      throw new CapptainException("No setting " + name);
    return value;
  }
}
