/*
 * Stand-in for the SDK's link to the Capptain platform, a server that can't be had here. It keeps
 * in memory the messages the platform holds for the app, and what the platform received from it:
 * the addresses the app's keys are connected under, the replies and the locations.
 */
package com.evriza.capptain.android.service;

import android.os.Handler;
import android.os.Looper;

import com.evriza.capptain.Geolocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ConnectionManager
{
  /** Where the connection's callbacks run. */
  static final Handler handler = new Handler(Looper.getMainLooper());
  /** Keys being connected. */
  static final Set<String> pendingKeys = Collections.synchronizedSet(new HashSet<String>());

  /** Connected keys, with their addresses. */
  public static final Map<String, String> addresses = new ConcurrentHashMap<String, String>();
  /** Messages the platform holds for the app: sender and XML. */
  public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());
  /** Replies the platform received: recipient and XML. */
  public static final List<String[]> replies = Collections.synchronizedList(new ArrayList<String[]>());
  /** Locations the platform received. */
  public static final List<Geolocation> locations = Collections.synchronizedList(new ArrayList<Geolocation>());

  private ConnectionManager()
  {
  }

  /** Connects a key: its address is resolved on a worker thread. */
  static void connect(String key)
  {
    pendingKeys.add(key);
    new Thread(new JidResolveTask(key)).start();
  }

  /** Hands over the messages held, once. */
  static List<String[]> takeMessages()
  {
    synchronized (messages)
    {
      List<String[]> held = new ArrayList<String[]>(messages);
      messages.clear();
      return held;
    }
  }

  static void send(String to, String reply)
  {
    replies.add(new String[] { to, reply });
  }

  static void sendLocation(Geolocation geolocation)
  {
    locations.add(geolocation);
  }
}
