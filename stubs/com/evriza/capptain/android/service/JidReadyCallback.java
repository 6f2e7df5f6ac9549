/*
 * Stand-in for the SDK's platform link (see ConnectionManager): the key of the task is connected
 * under the resolved address.
 */
package com.evriza.capptain.android.service;

final class JidReadyCallback
  implements Runnable
{
  private final JidResolveTask task;
  private final String jid;

  JidReadyCallback(JidResolveTask task, String jid)
  {
    this.task = task;
    this.jid = jid;
  }

  public final void run()
  {
    ConnectionManager.pendingKeys.remove(this.task.key);
    ConnectionManager.addresses.put(this.task.key, this.jid);
  }
}
