/*
 * Builds the JID for an account key and posts it to ConnectionManager's handler via
 * JidReadyCallback. If the key's configuration fails, the key is removed from
 * ConnectionManager.pendingKeys.
 */
package com.evriza.capptain.android.service;

import com.evriza.capptain.CapptainException;

final class JidResolveTask
  implements Runnable
{
  final String key;

  JidResolveTask(String key)
  {
    this.key = key;
  }

  public final void run()
  {
    try
    {
      // Full address: key@domain/package
      String jid = this.key + "@" + AccountConfig.forKey(this.key).getString("domain") + "/" + ServiceContext.getContext().getPackageName();
      ConnectionManager.handler.post(new JidReadyCallback(this, jid));
    }
    catch (AccountConfig.ConfigException e)
    {
      ConnectionManager.pendingKeys.remove(this.key);
    }
    catch (CapptainException e)
    {
      ConnectionManager.pendingKeys.remove(this.key);
    }
  }
}
